package com.brivivel.android.app.fragments;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.providers.ReactiveDataFacade.EventCardTuple;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.StandInGraph;
import com.brivivel.android.standin.StandInServer;
import com.brivivel.conf4t1583.R;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import rx.functions.Func0;

import static com.brivivel.android.app.activities.AppStartTest.open;
import static org.robolectric.Shadows.shadowOf;
import static com.brivivel.android.app.providers.StandInGraph.blocking;

/**
 * Test code: a multi-event build (resource qualifier mcc901-mnc81) against a stand-in that lists
 * three events: the seed's summit (code SUMMIT), "Design Days" (code DESIGN) and a hidden "Private
 * Retreat" (code RETREAT).
 */
public final class EventsApp {

    public static final String MULTI_EVENT_BUILD = "mcc901-mnc81";

    private EventsApp() {
    }

    public static StandInServer startServer() throws Exception {
        System.clearProperty("standin.capacity");
        final StandInServer server = StandInGraph.startServer();
        server.backend().editSeedForTests(seed -> {
            final ArrayNode events = (ArrayNode) seed.get("events");
            addEvent(events, "ev2", "Design Days", "Harbour Studio", "DESIGN", "public");
            addEvent(events, "ev3", "Private Retreat", "Hill House", "RETREAT", "hidden");
        });
        return server;
    }

    private static void addEvent(ArrayNode events, String id, String name, String venue, String code, String visibility) {
        final ObjectNode event = events.get(0).deepCopy();
        event.put("id", id);
        ((ObjectNode) event.get("card")).put("name", name).put("venue", venue).put("eventCode", code)
                .put("visibility", visibility).put("about", name + " in " + venue).remove("ticketing");
        events.add(event);
    }

    /** Changes one event's card, and its version so that the app fetches it again. */
    public static ObjectNode card(StandInServer server, String eventId) {
        final ObjectNode[] card = new ObjectNode[1];
        server.backend().editSeedForTests(seed -> {
            for (int i = 0; i < seed.get("events").size(); i++) {
                if (seed.get("events").get(i).get("id").asText().equals(eventId)) {
                    card[0] = (ObjectNode) seed.get("events").get(i).get("card");
                    card[0].put("version", card[0].get("version").asInt() + 1);
                }
            }
        });
        return card[0];
    }

    public static String appId() {
        return RuntimeEnvironment.getApplication().getString(R.string.builder_app_id);
    }

    /**
     * Saves the server's app config as the splash screen does before it opens the home screen
     * (HoustonProvider.pullAndCache), so that the home screen starts from it.
     */
    public static void splash() {
        final StandInGraph graph = new StandInGraph();
        blocking(graph.houstonProvider(graph.restClient(), graph.prefs("storate_" + appId() + "_null")).pullAndCache());
    }

    /** The app's home screen, as the splash screen opens it: the events list. */
    public static MainActivity home() throws Exception {
        splash();
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        BaseAppActivity.putArgs(intent, appId(), null);
        final MainActivity home = open(intent);
        await(() -> position(list(home), "Sample Tech Summit") >= 0 ? true : null);
        return home;
    }

    /** The list of the screen's content (the right drawer has a list too). */
    public static ListView list(android.app.Activity activity) {
        return (ListView) activity.findViewById(R.id.content_frame).findViewById(R.id.list);
    }

    /** The message of the alert on the screen. */
    public static String alertMessage() {
        final android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog.isShowing() ? ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    /**
     * Runs the main looper, letting its clock move so that frames are drawn (images that wait for
     * their view's size then load), until the probe gives a value; for at most 20 seconds.
     */
    public static <T> T await(Func0<T> probe) {
        final long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            final T value = probe.call();
            if (value != null) {
                return value;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Position of the event (or feature) with this name in the list, -1 when it isn't listed. */
    public static int position(ListView list, String name) {
        final ListAdapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final Object item = adapter.getItem(i);
            if (item instanceof EventCardTuple && name.equals(((EventCardTuple) item).second.name)
                    || item instanceof Feature && name.equals(((Feature) item).name)) {
                return i;
            }
        }
        return -1;
    }

    public static void tap(ListView list, String name) {
        final int position = position(list, name);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    /**
     * Signs the app's device up with a badge before the app starts and checks it in to the given
     * events (test-made data, for the jobs and rules that need such a user); returns the badge id.
     */
    public static String signedUpWithBadge(String email, String... checkedInTo) {
        final StandInGraph graph = new StandInGraph();
        final SocialProvider social = graph.socialProvider(graph.prefs("storate_" + appId()));
        blocking(social.register(email, "secret1"));
        final BadgeAttributes attrs = new BadgeAttributes();
        attrs.name = "Ann Lee";
        final String badgeId = blocking(social.badgeCreate(attrs))[0];
        for (String eventId : checkedInTo) {
            blocking(social.checkin(eventId, badgeId));
        }
        return badgeId;
    }
}
