/*
 * Builds the app's providers outside Dagger by calling their generated factories and members
 * injectors, with lambdas as providers. Every client is pointed at an in-process StandInServer.
 * The static methods start and stop the server and set or clear the system properties holding the
 * base URLs; a test calls them around its graph's use. A graph instance holds one context, one
 * ObjectMapper, one write handler thread and one RpcApiClient, and shares them with every provider
 * it builds. The blocking and await helpers turn asynchronous results and main-looper work into
 * plain values for assertions.
 */
package com.brivivel.android.app.providers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.persistance.BriefcaseHelper_Factory;
import com.brivivel.android.app.persistance.BriefcaseHelper_MembersInjector;
import com.brivivel.android.app.persistance.PersistanceManager;
import com.brivivel.android.app.persistance.PersistanceManager_Factory;
import com.brivivel.android.app.persistance.PersistanceManager_MembersInjector;
import com.brivivel.android.app.providers.datasets.ChatReactiveDataset;
import com.brivivel.android.app.providers.datasets.ChatReactiveDataset_Factory;
import com.brivivel.android.app.providers.datasets.MyAttendeeDataset_Factory;
import com.brivivel.android.app.providers.datasets.MyAttendeeDataset_MembersInjector;
import com.brivivel.android.app.rest.RestApiModule;
import com.brivivel.android.app.rest.RestClient;
import com.brivivel.android.app.rpc.AsyncHttpClient_Factory;
import com.brivivel.android.app.rpc.RpcApiClient;
import com.brivivel.android.app.rpc.RpcApiClient_Factory;
import com.brivivel.android.app.rpc.RpcApiClient_MembersInjector;
import com.brivivel.android.app.utils.AppMetadataHelper_Factory;
import com.brivivel.android.app.utils.JsonUtils;
import com.brivivel.android.standin.StandInServer;
import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.okhttp.OkHttpClient;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import dagger.internal.MembersInjectors;
import io.fabric.sdk.android.Fabric;
import io.keen.client.android.AndroidKeenClientBuilder;
import rx.Observable;
import rx.functions.Func0;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test code: builds the providers the way the app stage component does (through their factories
 * and members injectors), against the stand-in server started in-process on a loopback port.
 */
public final class StandInGraph {

    public static final String APP_ID = "demo";
    public static final String API_KEY = "demo-api-key";
    public static final String EVENT = "ev1";

    /**
     * Every URL property that startServer points at the server and stopServer clears, including
     * the analytics base URL.
     */
    private static final String[] URL_PROPERTIES = {RestApiModule.SERVER_URL_PROPERTY,
            RestApiModule.BUILDER_URL_PROPERTY, RestApiModule.RSS_URL_PROPERTY, AndroidKeenClientBuilder.BASE_URL_PROPERTY};

    /**
     * Every provider built by this graph shares these four objects.
     */
    public final Context context = RuntimeEnvironment.getApplication();
    public final ObjectMapper mapper = JsonUtils.buildObjectMapper();
    public final Handler writeHandler;
    public final RpcApiClient rpc;

    public StandInGraph() {
        // Fabric's state is process-wide and a graph is built for each test, so it is initialised
        // only once.
        if (!Fabric.isInitialized()) { // as the Application does at its start
            Fabric.with(new Fabric.Builder(context).kits(new Crashlytics()).build());
        }
        // Each graph starts its own handler thread, and writeHandler posts to it; the datasets and
        // persistence engine below get this handler for their writes.
        final HandlerThread thread = new HandlerThread("CommitHandler");
        thread.start();
        writeHandler = new Handler(thread.getLooper());
        // OkHttpClient::new is passed as the provider, so each call to get() builds a new HTTP
        // client.
        rpc = RpcApiClient_Factory.create(RpcApiClient_MembersInjector.create(
                AsyncHttpClient_Factory.create(() -> mapper, OkHttpClient::new), () -> mapper)).get();
    }

    public static StandInServer startServer() throws IOException {
        // Port 0 lets the system pick a free port; the base URL, known only once the server is up,
        // is then copied into each URL property.
        final StandInServer server = StandInServer.start(0);
        for (String property : URL_PROPERTIES) {
            System.setProperty(property, server.baseUrl());
        }
        return server;
    }

    /** A stand-in for this build's single-event app (builder_is_single); the server reads the capacity when it starts. */
    public static StandInServer startSingleEventServer() throws IOException {
        // Set only around the start call, since the server reads it while starting. The finally
        // block clears it even when the start throws.
        System.setProperty("standin.capacity", "single");
        try {
            return startServer();
        } finally {
            System.clearProperty("standin.capacity");
        }
    }

    public static void stopServer(StandInServer server) {
        // Clears the same properties startServer set, so a later test class does not reach a
        // stopped server.
        server.stop();
        for (String property : URL_PROPERTIES) {
            System.clearProperty(property);
        }
    }

    public SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Forgets the app's instance id, so that the next device registration is another device, as an
     * install on another phone would be.
     */
    public void newInstall() {
        // commit writes synchronously, so the next registration already sees the cleared instance
        // id.
        prefs("com.google.android.gms.appid").edit().clear().commit();
    }

    public RestClient restClient() {
        return new RestApiModule().provideClient(mapper, APP_ID);
    }

    public SocialProvider socialProvider(SharedPreferences appPrefs) {
        // The lambdas supply the app id, API key, event id, the graph's RPC client, a false flag
        // and the given preferences, which hold this provider's device and login state.
        return SocialProvider_Factory.create(SocialProvider_MembersInjector.create(() -> mapper, () -> context),
                () -> APP_ID, () -> API_KEY, () -> EVENT, () -> rpc, () -> false, () -> appPrefs).get();
    }

    public HoustonProvider houstonProvider(RestClient client, SharedPreferences stagePrefs) {
        // A null event id gives the app's own stage.
        return houstonProvider(client, stagePrefs, null);
    }

    /** The config provider of one event's stage in a multi-event app (a null event: the app's own stage). */
    public HoustonProvider houstonProvider(RestClient client, SharedPreferences stagePrefs, String eventId) {
        // The persistence manager keeps its data in the stage preferences given here.
        final Provider<PersistanceManager> persistanceManager = PersistanceManager_Factory.create(
                PersistanceManager_MembersInjector.create(() -> mapper), () -> stagePrefs);
        return HoustonProvider_Factory.create(HoustonProvider_MembersInjector.create(persistanceManager,
                () -> client, () -> mapper, () -> API_KEY, () -> eventId, () -> context,
                AppMetadataHelper_Factory.create(() -> context, () -> APP_ID, () -> mapper))).get();
    }

    public BriefcaseHelper briefcaseHelper(SharedPreferences appPrefs, SocialProvider social) {
        return BriefcaseHelper_Factory.create(BriefcaseHelper_MembersInjector.create(
                () -> appPrefs, () -> mapper, () -> social)).get();
    }

    public ChatReactiveDataset chatDataset(SharedPreferences appPrefs, SocialProvider social) {
        // Builds its own BriefcaseHelper over the same preferences and social provider.
        final BriefcaseHelper briefcaseHelper = briefcaseHelper(appPrefs, social);
        return ChatReactiveDataset_Factory.create(MembersInjectors.noOp(), () -> appPrefs, () -> mapper,
                () -> writeHandler, () -> social, () -> briefcaseHelper).get();
    }

    public ChatController chatController(ChatReactiveDataset dataset, SocialProvider social) {
        return ChatController_Factory.create(ChatController_MembersInjector.create(() -> social, () -> dataset)).get();
    }

    public ReactiveDataFacade dataFacade(SocialProvider social, SharedPreferences appPrefs, SharedPreferences stagePrefs) {
        // One engine is built up front and shared. The config provider and chat dataset lambdas
        // instead build a new object each time their provider is asked.
        final ReactivePersistanceEngine engine = ReactivePersistanceEngine_Factory.create(ReactivePersistanceEngine_MembersInjector.create(
                () -> stagePrefs, () -> appPrefs, () -> mapper, () -> writeHandler)).get();
        return ReactiveDataFacade_Factory.create(
                ReactiveDataFacade_MembersInjector.create(() -> appPrefs, () -> stagePrefs,
                        MyAttendeeDataset_Factory.create(MyAttendeeDataset_MembersInjector.create(MembersInjectors.noOp(), () -> social),
                                () -> stagePrefs, () -> mapper, () -> writeHandler)),
                () -> APP_ID, () -> social, () -> houstonProvider(restClient(), stagePrefs), () -> mapper, () -> engine,
                () -> new RestApiModule().provideBuilderClient(mapper), () -> chatDataset(appPrefs, social)).get();
    }

    /**
     * Signs a new profile up on the social provider's device, makes its badge and checks it in to
     * EVENT; returns the badge id.
     */
    public static String signUpAndCheckIn(SocialProvider social, String email, String name) {
        // The badge can only be made and checked in after the sign-up, which leaves the provider
        // logged in as the new profile.
        blocking(social.register(email, "secret1"));
        final BadgeAttributes attrs = new BadgeAttributes();
        attrs.name = name;
        // badgeCreate answers with an array of ids; the first is the new badge.
        final String badgeId = blocking(social.badgeCreate(attrs))[0];
        blocking(social.checkin(EVENT, badgeId));
        return badgeId;
    }

    public static <T> T blocking(Observable<T> observable) {
        // Waits at most 20 seconds. single() fails if the observable completes empty or emits more
        // than once, and an error the observable emits is thrown to the caller.
        return observable.timeout(20, TimeUnit.SECONDS).toBlocking().single();
    }

    /**
     * Runs the main looper until the probe gives a value (not null), for at most 20 seconds.
     */
    public static <T> T await(Func0<T> probe) {
        // The deadline is wall-clock time, so the looper runs and the sleeps all count against the
        // 20 seconds.
        final long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Runs whatever is queued on the main looper, so callbacks posted there happen before
            // each probe.
            shadowOf(Looper.getMainLooper()).idle();
            final T value = probe.call();
            if (value != null) {
                return value;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait by wrapping the InterruptedException in an unchecked
                // exception.
                throw new RuntimeException(e);
            }
        }
        // fail throws an AssertionError; the return after it only satisfies the compiler.
        fail("timed out");
        return null;
    }
}
