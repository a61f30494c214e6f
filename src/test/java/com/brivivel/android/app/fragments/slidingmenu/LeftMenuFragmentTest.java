package com.brivivel.android.app.fragments.slidingmenu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.AppDriver;
import com.brivivel.android.app.fragments.EventsListFragmentTest;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.guide.SpeakersFragment;
import com.brivivel.conf4t1583.R;
import com.fasterxml.jackson.databind.node.ArrayNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.brivivel.android.app.fragments.AppDriver.await;
import static com.brivivel.android.app.fragments.AppDriver.position;
import static com.brivivel.android.app.fragments.AppDriver.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The left menu of a multi-event app: an event's features and the user's badge; the checked-in
 * events, switching to one and back, leaving one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppDriver.MULTI_EVENT_BUILD)
public class LeftMenuFragmentTest {

    /**
     * An instance rule, so each test gets its own driver; the tests use its server to edit the
     * seed and to count calls.
     */
    @Rule
    public final AppDriver app = AppDriver.events();

    /**
     * Looked up on every call rather than kept, so each assertion reads the activity's current
     * list view.
     */
    private static ListView menu(Activity activity) {
        return (ListView) activity.findViewById(R.id.menu_list_view);
    }

    @Test
    public void theMenuOfAnEventOpensAFeatureThatGivesWayWhenARefreshDropsIt() throws Exception {
        // Only ev1 is signed up, so the menu lists that one event's features.
        AppDriver.signedUp("ev1");
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // Binds the intent to this app and to event ev1 before the activity is built and taken
        // through setup.
        BaseAppActivity.putArgs(intent, AppDriver.appId(), "ev1");
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        final MainActivity event = controller.get();
        AppDriver.tap(menu(event), "Speakers");
        assertEquals(0, position(menu(event), event.getString(R.string.timeline)));
        // The tap only records a new MainActivity start; delivering that intent to the live
        // controller is what brings in the Speakers fragment, and await keeps polling while the
        // lambda returns null.
        controller.newIntent(started(MainActivity.class));
        await(() -> event.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SpeakersFragment ? true : null);
        assertEquals("Speakers", String.valueOf(event.getToolbar().getTitle()));
        // The badge name shows up later than the fragment, hence a second await.
        await(() -> "Ann Lee".equals(((TextView) event.findViewById(R.id.badge_name_text_view)).getText().toString()) ? true : null);

        // Removes the second feature of the first seeded event and raises snapshot by one, e.g. 3
        // to 4, so the next pull sees a newer event config.
        app.server.backend().editSeedForTests(seed -> {
            ((ArrayNode) seed.get("events").get(0).get("features")).remove(1);
            seed.put("snapshot", seed.get("snapshot").asInt() + 1);
        });
        EventsListFragmentTest.pull(event);
        // After the pull the screen falls back to the timeline: the latest MainActivity start
        // names TimeLineFragment under PARAM.FragmentName.
        assertEquals(TimeLineFragment.class.getName(), started(MainActivity.class).getStringExtra("PARAM.FragmentName"));
    }

    @Test
    public void theMenuSwitchesToACheckedInEventAndBack() throws Exception {
        AppDriver.signedUp("ev1", "ev2");
        AppDriver.tap(menu(AppDriver.eventsList()), "Design Days");
        // Tapping Design Days records a start for ev2; building an activity from that intent
        // stands in for the launch.
        final ActivityController<MainActivity> event = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class, "ev2")).setup();
        final View back = event.get().findViewById(R.id.back_to_events_list_container);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        final Intent clear = started(MainActivity.class);
        assertEquals("clear", clear.getAction());
        // Delivering the clear intent to the running activity makes it finish, which is how the
        // user gets back to the list.
        event.newIntent(clear);
        assertTrue(event.get().isFinishing());
    }

    @Test
    public void leavingAnEventChecksOutAndDropsItFromTheMenu() throws Exception {
        AppDriver.signedUp("ev1", "ev2");
        final Activity home = AppDriver.eventsList();
        // The row appears only once the check-ins load, so await waits until position turns
        // non-negative and returns that row index.
        final int row = await(() -> position(menu(home), "Design Days") >= 0 ? position(menu(home), "Design Days") : null);
        // Asks the adapter for the row's view directly instead of a laid-out child, then clicks
        // its checkout button.
        menu(home).getAdapter().getView(row, null, menu(home)).findViewById(R.id.checkout).performClick();
        assertEquals(home.getString(R.string.leaving_confirmation_question, "Design Days"), AppDriver.alertMessage());
        AppDriver.confirm();
        await(() -> position(menu(home), "Design Days") < 0 ? true : null);
        assertTrue(position(menu(home), "Sample Tech Summit") >= 0);
        // The confirmation led to exactly one event.checkout call on the server.
        assertEquals(1, app.server.calls("event.checkout"));
    }
}
