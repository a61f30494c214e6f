package com.brivivel.android.app.keen;

import android.content.SharedPreferences;

import com.brivivel.android.app.providers.StandInGraph;
import com.brivivel.android.standin.StandInServer;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.keen.client.java.KeenClient;

import static com.brivivel.android.app.providers.StandInGraph.await;
import static org.junit.Assert.assertEquals;

/**
 * KeenHelper's reports reach the analytics endpoint of the stand-in server (its address is the
 * system property brivivel.keen.url).
 */
@RunWith(RobolectricTestRunner.class)
public class KeenHelperTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGraph.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGraph.stopServer(server);
    }

    @Test
    public void aReportReachesTheServerWithTheDevicesIds() {
        final StandInGraph graph = new StandInGraph();
        final SharedPreferences appPrefs = graph.prefs("storate_demo");
        appPrefs.edit().putString("deviceId", "d-1").putString("profileId", "p-1").commit();
        final SharedPreferences stagePrefs = graph.prefs("storate_demo_ev1");
        stagePrefs.edit().putString("myAttendeeId", "a-1").commit();

        KeenHelper.initializeKeen(graph.context);
        final KeenHelper keen = KeenHelper_Factory.create(KeenHelper_MembersInjector.create(
                () -> StandInGraph.APP_ID, () -> StandInGraph.EVENT, () -> appPrefs, () -> stagePrefs)).get();

        keen.reportCheckin(StandInGraph.EVENT, true);

        // reports are queued on their own thread; the app sends the queue when a screen stops
        final List<JsonNode> events = await(() -> {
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
}
