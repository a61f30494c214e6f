package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.providers.ReactiveDataFacade.EventCardTuple;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.StandInGraph;
import com.brivivel.android.standin.Backend;
import com.brivivel.android.standin.StandInServer;
import com.brivivel.conf4t1583.R;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import rx.functions.Func0;

import static com.brivivel.android.app.providers.StandInGraph.blocking;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test code: a stand-in server for each test, and the user's hands on the app. The events server
 * adds "Design Days" (ev2, code DESIGN) and a hidden "Private Retreat" (ev3, code RETREAT) to the
 * seed's summit (ev1).
 */
public final class AppDriver extends ExternalResource {

    /** Resource qualifiers of other builds of the app (res/*-mcc901-mnc8x). */
    public static final String MULTI_EVENT_BUILD = "mcc901-mnc81";
    public static final String GUIDE_BUILD = "mcc901-mnc82";
    public static final String PASSWORD_BUILD = "mcc901-mnc83";

    private final boolean single;
    public StandInServer server;

    private AppDriver(boolean single) {
        this.single = single;
    }

    public static AppDriver singleEvent() {
        return new AppDriver(true);
    }

    public static AppDriver events() {
        return new AppDriver(false);
    }

    @Override
    protected void before() throws Exception {
        System.setProperty("standin.capacity", single ? "single" : "multiple");
        server = StandInGraph.startServer();
        System.clearProperty("standin.capacity");
        server.backend().editSeedForTests(seed -> {
            final ArrayNode events = (ArrayNode) seed.get("events");
            for (String[] e : single ? new String[0][] : new String[][]{
                    {"ev2", "Design Days", "Harbour Studio", "DESIGN", "public"}, {"ev3", "Private Retreat", "Hill House", "RETREAT", "hidden"}}) {
                final ObjectNode event = ((ObjectNode) events.get(0).deepCopy()).put("id", e[0]);
                ((ObjectNode) event.get("card")).put("name", e[1]).put("venue", e[2]).put("eventCode", e[3])
                        .put("visibility", e[4]).put("about", e[1] + " in " + e[2]).remove("ticketing");
                events.add(event);
            }
        });
    }

    /** Stops the server and lets the app's work in flight end in this test, not in the next one. */
    @Override
    protected void after() {
        Backend.clearPaidTicketsForTests();
        StandInGraph.stopServer(server);
        for (int i = 0; i < 20; i++) {
            idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** An event's card on the server, its version moved on so that the app fetches it again. */
    public ObjectNode card(String eventId) {
        final ObjectNode[] card = new ObjectNode[1];
        server.backend().editSeedForTests(seed -> seed.get("events").forEach(event -> {
            if (event.get("id").asText().equals(eventId)) {
                card[0] = ((ObjectNode) event.get("card")).put("version", event.get("card").get("version").asInt() + 1);
            }
        }));
        return card[0];
    }

    public static String appId() {
        return RuntimeEnvironment.getApplication().getString(R.string.builder_app_id);
    }

    /** Saves the server's app config as the splash screen does, then opens the home screen. */
    public static <T extends Activity> T home(Class<T> activity, String eventId) {
        final StandInGraph graph = new StandInGraph();
        blocking(graph.houstonProvider(graph.restClient(), graph.prefs("storate_" + appId() + "_null")).pullAndCache());
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity);
        BaseAppActivity.putArgs(intent, appId(), eventId);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** The multi-event app's home, its events listed. */
    public static Activity eventsList() {
        final Activity home = home(MainActivity.class, null);
        await(() -> position(list(home), "Sample Tech Summit") >= 0 ? true : null);
        return home;
    }

    /** Before the app starts, signs its device up with a badge and checks it in to the events. */
    public static void signedUp(String... checkedInTo) {
        final StandInGraph graph = new StandInGraph();
        final SocialProvider social = graph.socialProvider(graph.prefs("storate_" + appId()));
        blocking(social.register("ann@example.com", "secret1"));
        final BadgeAttributes attrs = new BadgeAttributes();
        attrs.name = "Ann Lee";
        final String badgeId = blocking(social.badgeCreate(attrs))[0];
        for (String eventId : checkedInTo) {
            blocking(social.checkin(eventId, badgeId));
        }
    }

    /**
     * Runs the main looper, its clock moving so that frames are drawn (images waiting for their
     * view's size then load), until the probe gives a value (at most 20 s).
     */
    public static <T> T await(Func0<T> probe) {
        return StandInGraph.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return probe.call();
        });
    }

    /** Lets the looper run what a click posted (ButterKnife's debouncing waits for it). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the screen's content (the right drawer holds a list too). */
    public static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.content_frame).findViewById(R.id.list);
    }

    /** Position of the event or feature with this name in the list, or -1. */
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
        final int position = await(() -> position(list, name) >= 0 ? position(list, name) : null);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The next activity started of the class (for the event, if given); the latest start first. */
    public static Intent started(Class<?> target, String... eventId) {
        return await(() -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())
                        && (eventId.length == 0 || eventId[0].equals(next.getStringExtra(BaseAppActivity.EVENT_ID)))) {
                    return next;
                }
            }
            return null;
        });
    }

    /** The message of the alert on the screen, or null. */
    public static String alertMessage() {
        final Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
