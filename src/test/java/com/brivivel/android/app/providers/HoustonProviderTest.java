/*
 * Runs HoustonProvider against the StandInServer, and against a RestClient whose server has been
 * stopped, to check how the config is fetched, saved and kept. pullAndCache stores the config JSON
 * under "app_config" and its snapshot under "APP_VERSION" in the stage preferences; the saved
 * version makes the next fetch answer 304. getApplicationConfig emits configs, errors() emits
 * failures and refresh() starts a fetch. Each test subscribes to both streams before refreshing
 * and then polls with await. deadServerClient changes the server URL system property only while it
 * builds its client.
 */
package com.brivivel.android.app.providers;

import android.content.SharedPreferences;
import android.os.Looper;

import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.rest.RestApiModule;
import com.brivivel.android.app.rest.RestClient;
import com.brivivel.android.standin.StandInServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import static com.brivivel.android.app.providers.StandInGraph.await;
import static com.brivivel.android.app.providers.StandInGraph.blocking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * HoustonProvider loads the app's config from the stand-in server and keeps the saved copy when a
 * refresh fails or the server answers 304.
 */
@RunWith(RobolectricTestRunner.class)
public class HoustonProviderTest {

    private static StandInServer server;

    private StandInGraph graph;
    private SharedPreferences stagePrefs;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGraph.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGraph.stopServer(server);
    }

    @Before
    public void setUp() {
        graph = new StandInGraph();
        // Each test gets a new StandInGraph but the same preference name, so the tests read and
        // write the same stage store.
        stagePrefs = graph.prefs("storate_demo_null");
    }

    @Test
    public void loadsAndSavesTheConfigAndKeepsItOn304() {
        final HoustonProvider houston = graph.houstonProvider(graph.restClient(), stagePrefs);

        final AppStageConfig fresh = blocking(houston.pullAndCache());
        assertTrue(fresh.data instanceof AppConfigDetails);
        // The snapshot number is saved as the app version, and it goes with the next fetch.
        assertEquals(fresh.snapshot, stagePrefs.getInt("APP_VERSION", 0));
        assertTrue(stagePrefs.getString("app_config", "").contains("\"snapshot\":" + fresh.snapshot));

        // the saved version goes with the next fetch: the server answers 304 and the saved copy stays
        final AppStageConfig again = blocking(houston.pullAndCache());
        assertEquals(fresh.snapshot, again.snapshot);
        assertEquals(fresh.data.features.size(), again.data.features.size());
    }

    @Test
    public void refreshKeepsTheSavedConfigAndReportsOnlyRealFailures() throws Exception {
        // Gives the saved config that both providers below fall back on.
        final AppStageConfig saved = blocking(graph.houstonProvider(graph.restClient(), stagePrefs).pullAndCache());

        // 304: the saved config again, no error
        final HoustonProvider online = graph.houstonProvider(graph.restClient(), stagePrefs);
        final List<Throwable> onlineErrors = new ArrayList<>();
        online.errors().subscribe(onlineErrors::add);
        final List<AppStageConfig> onlineConfigs = new ArrayList<>();
        online.getApplicationConfig().subscribe(onlineConfigs::add);
        // Waiting for the first emission, the saved copy, means the second emission is the
        // refresh's result.
        await(() -> onlineConfigs.isEmpty() ? null : true);
        online.refresh().subscribe();
        await(() -> onlineConfigs.size() < 2 ? null : true);
        // A 304 answer is not reported as an error.
        assertTrue(onlineErrors.isEmpty());

        // no server: the saved config again, and the failure reported
        final HoustonProvider offline = graph.houstonProvider(deadServerClient(), stagePrefs);
        final List<Throwable> errors = new ArrayList<>();
        offline.errors().subscribe(errors::add);
        final List<AppStageConfig> configs = new ArrayList<>();
        offline.getApplicationConfig().subscribe(configs::add);
        await(() -> configs.isEmpty() ? null : true);
        offline.refresh().subscribe();
        // Waits for both the reported failure and the second config, the saved copy emitted again.
        await(() -> errors.isEmpty() || configs.size() < 2 ? null : true);

        // The error passed on wraps the RetrofitError as its cause.
        assertTrue(errors.get(0).getCause() instanceof RetrofitError);
        // Every emission, including the one after the failure, carries the saved snapshot.
        for (AppStageConfig config : configs) {
            assertEquals(saved.snapshot, config.snapshot);
        }
    }

    @Test
    @Config(qualifiers = "mcc901-mnc81")
    public void aFailedRefreshWithNoSavedConfigGivesNoConfig() throws Exception {
        // the multi-event app opens an event for the first time, and the server can't be reached
        final HoustonProvider offline = graph.houstonProvider(deadServerClient(), graph.prefs("storate_demo_" + StandInGraph.EVENT), StandInGraph.EVENT);
        final List<Throwable> errors = new ArrayList<>();
        offline.errors().subscribe(errors::add);
        final List<AppStageConfig> configs = new ArrayList<>();
        offline.getApplicationConfig().subscribe(configs::add);
        offline.refresh().subscribe();
        await(() -> errors.isEmpty() ? null : true);
        // The sleep lets the failure's follow-up reach the main thread, and idling the main looper
        // runs it, so any late emission would be caught before the assertion.
        Thread.sleep(200); // what the stream gives after the failure reaches the main thread
        shadowOf(Looper.getMainLooper()).idle();

        // Comparing against an empty list shows what was emitted if the check fails.
        assertEquals(new ArrayList<AppStageConfig>(), configs);
    }

    /**
     * A client whose server has gone: a stand-in started and stopped again.
     */
    private RestClient deadServerClient() throws Exception {
        // Port 0 lets the server pick a free port; stopping it leaves a URL that cannot be
        // reached.
        final StandInServer gone = StandInServer.start(0);
        gone.stop();
        // The client is built while the property points at the stopped server. The finally block
        // restores the running server's URL even if building throws, so later clients reach it.
        System.setProperty(RestApiModule.SERVER_URL_PROPERTY, gone.baseUrl());
        try {
            return graph.restClient();
        } finally {
            System.setProperty(RestApiModule.SERVER_URL_PROPERTY, server.baseUrl());
        }
    }
}
