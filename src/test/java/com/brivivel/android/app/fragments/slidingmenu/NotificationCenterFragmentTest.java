/*
 * Tests run the single-event app against a StandInServer that is started once per class and shared
 * by both tests, while each test builds its own StandInGraph, signs users up through
 * SocialProvider and seeds posts or schedule entries before launching MainActivity through main().
 * The first test checks the right drawer's items, the bell's new marker, opening a reply and
 * clearing with confirmation, which must reach the server as a NotificationClearBriefcase. The
 * second checks that opening the drawer schedules a session alarm and that firing it posts a
 * notification leading to the splash screen. The helpers step the drawer animation by hand, wait
 * for the toolbar's bell, and collect visible texts.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.activities.SplashActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.briefcase.NotificationClearBriefcase;
import com.brivivel.android.app.model.briefcase.ScheduleBriefcase;
import com.brivivel.android.app.model.notifications.Announcement;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.StandInGraph;
import com.brivivel.android.standin.StandInServer;
import com.brivivel.conf4t1583.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static com.brivivel.android.app.providers.StandInGraph.await;
import static com.brivivel.android.app.providers.StandInGraph.blocking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notification centre (the main screen's right drawer) against the stand-in, and the session
 * reminders it brings up to date.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationCenterFragmentTest {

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
    public void showsAnnouncementsAndRepliesOpensThemAndClears() {
        final StandInGraph graph = new StandInGraph();
        // The builder app id names both the app stage and Ann's prefs file "storate_" plus that
        // id.
        final String app = graph.context.getString(R.string.builder_app_id);
        // Bob signs up through his own prefs file, so his session stays apart from Ann's.
        final SocialProvider bob = graph.socialProvider(graph.prefs("bob"));
        StandInGraph.signUpAndCheckIn(bob, "bob@test.example", "Bob");
        graph.newInstall(); // this phone: the app's own device, signed up before the app starts
        final SocialProvider me = graph.socialProvider(graph.prefs("storate_" + app));
        StandInGraph.signUpAndCheckIn(me, "ann@test.example", "Ann");
        // blocking waits for the call; element 0 of its result is the new post's id, which Bob
        // then replies to.
        final String post = blocking(me.timelineCreatePost("My talk", Collections.emptyList()))[0];
        blocking(bob.replyTo(post, "Nice talk", null));

        final MainActivity main = main(graph, app);
        final View drawer = main.findViewById(R.id.right_drawer);
        // Replaces the raw %s placeholder in the resource, so the expected line matches what the
        // drawer shows for Bob.
        final String replied = main.getString(R.string.s_commented_your_post).replace("%s", "Bob");
        // The drawer fills asynchronously; texts walks it on each poll until the reply line
        // appears.
        await(() -> texts(drawer).contains(replied) ? true : null);
        assertTrue(texts(drawer).contains("Welcome to the Sample Tech Summit!"));

        // the bell marks what is new until the drawer has been opened
        assertEquals(View.VISIBLE, bell(main).findViewById(R.id.has_new_notifications).getVisibility());
        openNotificationCenter(main);
        assertTrue(main.getDrawerLayout().isDrawerOpen(GravityCompat.END));
        // The marker hides only after the open is handled, so this waits instead of asserting at
        // once.
        await(() -> bell(main).findViewById(R.id.has_new_notifications).getVisibility() == View.GONE ? true : null);

        // a reply opens the post it was written on
        final StickyListHeadersListView list = (StickyListHeadersListView) drawer.findViewById(R.id.list);
        // The first row that is not an Announcement is Bob's reply; the click goes to the wrapped
        // inner ListView with the position also used as the id. If no such row exists nothing is
        // clicked and no activity start is recorded.
        for (int i = 0; i < list.getCount(); i++) {
            if (!(list.getItemAtPosition(i) instanceof Announcement)) {
                list.getWrappedList().performItemClick(null, i, i);
                break;
            }
        }
        // Robolectric records the started activity instead of launching it, so the test reads its
        // intent.
        final Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ModalEventActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(PostDetailsFragment.class.getName(), opened.getStringExtra("fragmentName"));

        // clear the event's notifications (the header asks to confirm)
        drawer.findViewById(R.id.clear).performClick();
        // The clear button only reveals the confirmation; this second click performs the clear.
        drawer.findViewById(R.id.clear_confirmation).performClick();
        await(() -> list.getCount() == 0 ? true : null);
        // Polls the server's briefcase sync until it holds a NotificationClearBriefcase; returning
        // null keeps await polling.
        await(() -> {
            for (Briefcase<?> briefcase : blocking(me.briefcaseSync(null)).items) {
                if (briefcase instanceof NotificationClearBriefcase) {
                    return true;
                }
            }
            return null;
        });
    }

    @Test
    public void openingItRemindsOfASessionInMySchedule() throws Exception {
        final StandInGraph graph = new StandInGraph();
        final String app = graph.context.getString(R.string.builder_app_id);
        final SocialProvider me = graph.socialProvider(graph.prefs("storate_" + app));
        StandInGraph.signUpAndCheckIn(me, "cleo@test.example", "Cleo");
        // the seed's opening keynote in my schedule, 10 minutes' notice
        graph.briefcaseHelper(graph.prefs("storate_" + app), me).saveLocal(new ScheduleBriefcase("s_" + app, "s1", 10, true));

        openNotificationCenter(main(graph, app)); // brings the reminders up to date
        // peekNextScheduledAlarm gives null until an alarm is set, so await waits for the reminder
        // to be scheduled.
        final ShadowAlarmManager.ScheduledAlarm alarm = await(shadowOf((AlarmManager) graph.context
                .getSystemService(Context.ALARM_SERVICE))::peekNextScheduledAlarm);

        // Sending the alarm's PendingIntent runs its target as though the alarm had fired.
        alarm.operation.send(); // the alarm goes off
        final ShadowNotificationManager notifications = shadowOf((NotificationManager) graph.context
                .getSystemService(Context.NOTIFICATION_SERVICE));
        final Notification shown = await(() -> notifications.size() > 0 ? notifications.getAllNotifications().get(0) : null);
        // The title comes from seeded session s1, the one saved to the schedule above.
        assertEquals("Opening keynote", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(SplashActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Launches the event's main screen for the given app with a null event argument, after the
     * stage's config is cached.
     */
    private static MainActivity main(StandInGraph graph, String app) {
        // the splash screen has fetched the event's config before
        blocking(BaseBrivivelApplication.getApp(graph.context).getOrCreateAppStageComponent(app, null)
                .getHoustonProvider().pullAndCache());
        // setup takes the activity through create, start and resume before it is returned.
        final Intent start = new Intent(graph.context, MainActivity.class);
        BaseAppActivity.putArgs(start, app, null);
        return Robolectric.buildActivity(MainActivity.class, start).setup().get();
    }

    private static void openNotificationCenter(MainActivity main) {
        bell(main).performClick();
        // Sixty 16 ms steps give about 960 ms of main-looper time; calling computeScroll after
        // each step advances the drawer's scroll, without which the drawer would not reach its
        // open state.
        for (int frame = 0; frame < 60; frame++) { // the drawer slides open, frame by frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getDrawerLayout().computeScroll();
        }
    }

    /**
     * Waits until the toolbar menu contains a visible notification_center item, then returns that
     * item's action view.
     */
    private static View bell(MainActivity main) {
        return MenuItemCompat.getActionView(await(() -> {
            final MenuItem item = main.getToolbar().getMenu().findItem(R.id.notification_center);
            return item != null && item.isVisible() ? item : null;
        }));
    }

    /**
     * Depth-first walk that adds each TextView's text when the TextView itself is VISIBLE; the
     * visibility of its parents is not checked.
     */
    private static List<String> texts(View view) {
        final List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
