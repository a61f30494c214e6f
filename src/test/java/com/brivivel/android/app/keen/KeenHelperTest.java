/*
 * Drives KeenHelper two ways and checks what the StandInServer's analytics endpoint records. The
 * first test launches MainActivity in full; the other two build a KeenHelper from its generated
 * factory, with preference stores filled in by hand. One server is started for the whole class and
 * stopped after the last test. Reports are queued and sent asynchronously, so every check polls
 * with await until the expected events are there. Events are grouped by their "action" field so
 * the assertions do not depend on arrival order.
 */
package com.brivivel.android.app.keen;

import android.content.SharedPreferences;

import com.brivivel.android.app.activities.GuideRun;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollEntry;
import com.brivivel.android.app.providers.StandInGraph;
import com.brivivel.android.standin.StandInServer;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.keen.client.java.KeenClient;

import static com.brivivel.android.app.providers.StandInGraph.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * KeenHelper's reports reach the analytics endpoint of the stand-in server (its address is the
 * system property brivivel.keen.url).
 */
@RunWith(RobolectricTestRunner.class)
public class KeenHelperTest {

    /**
     * Shared by all tests. Events are read back under the key that was injected as the helper's
     * first value, so each test reads only its own reports.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGraph.startSingleEventServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGraph.stopServer(server);
    }

    @Test
    public void aRunFromTheLauncherReportsItsInstallSessionAndWhatItShowed() throws Exception {
        final ActivityController<MainActivity> home = GuideRun.start(MainActivity.class);
        // reports are queued as they happen and sent when a screen stops
        await(() -> queued() >= 3 ? true : null);
        // The three queued reports are install, session and view; stopping the screen is what
        // sends them, in the usual pause-then-stop order.
        home.pause().stop();

        final Map<String, JsonNode> byAction = new HashMap<>();
        // Returning null keeps await polling; true ends it. If an action arrives more than once,
        // put keeps the last copy.
        await(() -> {
            for (JsonNode event : server.analyticsEvents("conf4t1583")) {
                byAction.put(event.path("action").asText(), event);
            }
            return byAction.containsKey("view") ? true : null;
        });
        assertTrue(byAction.containsKey("install"));
        assertTrue(byAction.containsKey("session"));
        final JsonNode view = byAction.get("view");
        assertEquals("timeline", view.path("target").asText());
        assertEquals("s_conf4t1583", view.path("event").asText());
        assertEquals("Android", view.path("platform").asText());
        assertEquals("v2.6.6.2", view.path("build").asText());
        // These are only checked for presence, not for their values.
        for (String field : new String[]{"profile", "device", "attendee"}) {
            assertTrue(field, view.has(field));
        }
    }

    @Test
    public void aReportReachesTheServerWithTheDevicesIds() {
        final StandInGraph graph = new StandInGraph();
        // The app-level store holds the device and profile ids, and the stage store holds the
        // attendee id. commit writes synchronously, so the values are in place before the helper
        // reads them.
        final SharedPreferences appPrefs = graph.prefs("storate_demo");
        appPrefs.edit().putString("deviceId", "d-1").putString("profileId", "p-1").commit();
        final SharedPreferences stagePrefs = graph.prefs("storate_demo_ev1");
        stagePrefs.edit().putString("myAttendeeId", "a-1").commit();

        // Sets up the KeenClient singleton that sendQueuedEvents reaches below, so it has to run
        // before any report.
        KeenHelper.initializeKeen(graph.context);
        // The suppliers go in order: app id, event, app preferences, stage preferences.
        final KeenHelper keen = KeenHelper_Factory.create(KeenHelper_MembersInjector.create(
                () -> StandInGraph.APP_ID, () -> StandInGraph.EVENT, () -> appPrefs, () -> stagePrefs)).get();

        keen.reportCheckin(StandInGraph.EVENT, true);

        // reports are queued on their own thread; the app sends the queue when a screen stops
        final List<JsonNode> events = await(() -> {
            // Nothing stops a screen in this test, so each poll flushes the queue itself before
            // reading the server.
            KeenClient.client().sendQueuedEvents();
            final List<JsonNode> recorded = server.analyticsEvents(StandInGraph.APP_ID);
            return recorded.isEmpty() ? null : recorded;
        });
        final JsonNode event = events.get(0);
        assertEquals("checkin", event.path("action").asText());
        assertEquals("d-1", event.path("device").asText());
        assertEquals("p-1", event.path("profile").asText());
        assertEquals("a-1", event.path("attendee").asText());
        assertEquals("Android", event.path("platform").asText());
    }

    @Test
    public void adAndPollViewsAreReportedOnceActionsEveryTimeAndMissingFieldsLeftOut() {
        final StandInGraph graph = new StandInGraph();
        final SharedPreferences appPrefs = graph.prefs("storate_rules");
        // Only a device id is stored, and the event supplier gives null. This exercises how
        // missing values come out in the report.
        appPrefs.edit().putString("deviceId", "d-2").commit();
        KeenHelper.initializeKeen(graph.context);
        final KeenHelper keen = KeenHelper_Factory.create(KeenHelper_MembersInjector.create(
                () -> "rules", () -> null, () -> appPrefs, () -> graph.prefs("storate_rules_null"))).get();

        final Advertisement ad = new Advertisement();
        ad.id = "ad1";
        ad.targetId = "so1";
        final QuickPollEntry poll = new QuickPollEntry();
        poll.id = "poll1";
        // Each report is made twice: views should be recorded once and actions every time.
        for (int i = 0; i < 2; i++) {
            keen.reportAdsView(ad, "a-2");
            keen.reportAdsAction(ad, "a-2");
            keen.reportViewQuickPoll(poll, "session", "s1");
        }
        keen.reportFavorite("s2", 30);

        final Map<String, List<JsonNode>> byAction = new HashMap<>();
        await(() -> {
            KeenClient.client().sendQueuedEvents();
            // analyticsEvents returns everything recorded so far, so the map is rebuilt on every
            // poll to avoid counting the same event twice.
            byAction.clear();
            for (JsonNode event : server.analyticsEvents("rules")) {
                byAction.computeIfAbsent(event.path("action").asText(), action -> new ArrayList<>()).add(event);
            }
            // reports are queued from several threads, so they may arrive in any order
            return byAction.containsKey("favorite") && byAction.containsKey("ads.view")
                    && byAction.containsKey("poll.view") && byAction.getOrDefault("ads.action", new ArrayList<>()).size() == 2
                    ? true : null;
        });
        assertEquals(1, byAction.get("ads.view").size());
        assertEquals(2, byAction.get("ads.action").size());
        assertEquals(1, byAction.get("poll.view").size());
        final JsonNode view = byAction.get("ads.view").get(0);
        // The checksum is the ad id and the device id joined by "|": "ad1" and "d-2" give
        // "ad1|d-2".
        assertEquals("ad1|d-2", view.path("adChecksum").asText());
        // asText on a missing path also gives an empty string, so this holds whether "event" is
        // absent or empty.
        assertEquals("", view.path("event").asText());
        // adType and targetType were never set on the Advertisement, so neither key should appear.
        assertFalse(view.has("adType") || view.has("targetType"));
        assertEquals("s1", byAction.get("poll.view").get(0).path("sessionID").asText());
        // asText gives "30" for a numeric node or a string node alike.
        assertEquals("30", byAction.get("favorite").get(0).path("reminder").asText());
    }

    /**
     * How many reports Keen's client holds, not yet sent.
     */
    private static int queued() {
        try {
            // The handles map is keyed the same way as the lookup. A key with nothing queued maps
            // to null, which counts as zero.
            final List<Object> handles = KeenClient.client().getEventStore().getHandles("conf4t1583").get("conf4t1583");
            return handles == null ? 0 : handles.size();
        } catch (IOException e) {
            // Turns the checked exception into a test failure, so the await lambda can call this
            // method.
            throw new AssertionError(e);
        }
    }
}
