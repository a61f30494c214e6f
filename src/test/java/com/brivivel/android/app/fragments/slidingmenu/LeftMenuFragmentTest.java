package com.brivivel.android.app.fragments.slidingmenu;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.EventsApp;
import com.brivivel.android.app.fragments.guide.SpeakersFragment;
import com.brivivel.android.app.fragments.profile.SignupFragment;
import com.brivivel.android.app.providers.StandInGraph;
import com.brivivel.android.standin.StandInServer;
import com.brivivel.conf4t1583.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.brivivel.android.app.fragments.EventsApp.await;
import static com.brivivel.android.app.fragments.EventsApp.position;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The left menu: the features, the profile header, the checked-in events, leaving one and going
 * back to the events list.
 */
@RunWith(RobolectricTestRunner.class)
public class LeftMenuFragmentTest {

    private StandInServer server;

    @After
    public void stopServer() {
        StandInGraph.stopServer(server);
    }

    private static ActivityController<MainActivity> app(String eventId) {
        final Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
        BaseAppActivity.putArgs(intent, EventsApp.appId(), eventId);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static ListView menu(MainActivity activity, String waitFor) {
        final ListView menu = (ListView) activity.findViewById(R.id.menu_list_view);
        await(() -> position(menu, waitFor) >= 0 ? true : null);
        return menu;
    }

    private static void tap(ListView menu, String name) {
        final int position = position(menu, name);
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
    }

    @Test
    public void theMenuOpensAFeatureAndTheSignUp() throws Exception {
        System.setProperty("standin.capacity", "single");
        server = StandInGraph.startServer();
        System.clearProperty("standin.capacity");
        EventsApp.splash();
        final ActivityController<MainActivity> controller = app(null);
        final MainActivity home = controller.get();
        final ListView menu = menu(home, "Speakers");
        assertEquals(0, position(menu, home.getString(R.string.timeline)));
        assertEquals(home.getString(R.string.sign_up), ((com.brivivel.android.app.widget.BrivivelButton) home.findViewById(R.id.create_account_layout)).getText().toString());

        tap(menu, "Speakers");
        final Intent speakers = await(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(SpeakersFragment.class.getName(), speakers.getStringExtra("PARAM.FragmentName"));
        controller.newIntent(speakers);
        await(() -> home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SpeakersFragment ? true : null);
        assertEquals("Speakers", String.valueOf(home.getToolbar().getTitle()));

        home.findViewById(R.id.create_account_layout).performClick();
        final Intent signUp = await(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(ModalActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals(SignupFragment.class.getName(), signUp.getStringExtra("fragmentName"));
    }

    @Test
    @Config(qualifiers = EventsApp.MULTI_EVENT_BUILD)
    public void theMenuSwitchesToACheckedInEventAndBack() throws Exception {
        server = EventsApp.startServer();
        EventsApp.signedUpWithBadge("ann@example.com", "ev1", "ev2");
        final MainActivity home = EventsApp.home();
        tap(menu(home, "Design Days"), "Design Days");
        final Intent event = shadowOf(home).getNextStartedActivity();
        assertEquals("ev2", event.getStringExtra(BaseAppActivity.EVENT_ID));

        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, event).setup();
        final View back = controller.get().findViewById(R.id.back_to_events_list_container);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        final Intent clear = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("clear", clear.getAction());
        controller.newIntent(clear);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    @Config(qualifiers = EventsApp.MULTI_EVENT_BUILD)
    public void leavingAnEventChecksOutAndDropsItFromTheMenu() throws Exception {
        server = EventsApp.startServer();
        EventsApp.signedUpWithBadge("ann@example.com", "ev1", "ev2");
        final MainActivity home = EventsApp.home();
        final ListView menu = menu(home, "Design Days");
        final int row = position(menu, "Design Days");
        menu.getAdapter().getView(row, null, menu).findViewById(R.id.checkout).performClick();
        assertEquals(home.getString(R.string.leaving_confirmation_question, "Design Days"), EventsApp.alertMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        await(() -> position(menu, "Design Days") < 0 ? true : null);
        assertTrue(position(menu, "Sample Tech Summit") >= 0);
        assertEquals(1, server.calls("event.checkout"));
    }
}
