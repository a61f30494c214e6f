package com.brivivel.android.app.activities.base;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.providers.StandInGraph;
import com.brivivel.android.standin.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.keen.client.android.AndroidKeenClientBuilder;
import io.keen.client.java.KeenClient;

import static com.brivivel.android.app.providers.StandInGraph.await;
import static org.junit.Assert.assertEquals;

/**
 * A screen that starts reports an analytics session unless another screen of the app is showing
 * or the last one stopped less than ten seconds ago.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGraph.startServer();
        // reports stay queued where the test reads them
        System.setProperty(AndroidKeenClientBuilder.BASE_URL_PROPERTY, "http://127.0.0.1:9/");
    }

    @AfterClass
    public static void stopServer() {
        StandInGraph.stopServer(server);
    }

    @Test
    public void aSessionStartsOnTheFirstScreenAndAfterAGapOfMoreThanTenSeconds() throws Exception {
        final ActivityController<MainActivity> first = start();   // the first start of the app
        final ActivityController<MainActivity> second = start();  // a second screen over the first
        second.stop();
        first.stop();
        start().stop();                                            // back at once
        // as a run that started twenty seconds ago and stopped eleven seconds ago leaves them
        final long now = System.currentTimeMillis();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("last_activity_start", now - 20000).putLong("last_activity_stop", now - 11000).commit();
        start();

        first.get().getKeenHelper().reportAppSearch("last");
        final List<String> actions = await(() -> {
            final List<String> queued = queuedActions();
            return queued.contains("\"search.app\"") ? queued : null;
        });
        assertEquals(2, actions.stream().filter("\"session\""::equals).count());
    }

    private static ActivityController<MainActivity> start() {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        BaseAppActivity.putArgs(intent, "conf4t1583", null);
        return Robolectric.buildActivity(MainActivity.class, intent).create().start();
    }

    /**
     * The action of each report Keen's client holds, quoted as in its JSON.
     */
    private static List<String> queuedActions() {
        final List<String> actions = new ArrayList<>();
        try {
            for (Map.Entry<String, List<Object>> collection : KeenClient.client().getEventStore().getHandles("conf4t1583").entrySet()) {
                for (Object handle : collection.getValue()) {
                    actions.add(new StandInGraph().mapper.readTree(KeenClient.client().getEventStore().get(handle)).path("action").toString());
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return actions;
    }
}
