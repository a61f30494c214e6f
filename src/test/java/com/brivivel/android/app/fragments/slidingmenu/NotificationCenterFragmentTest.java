package com.brivivel.android.app.fragments.slidingmenu;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.briefcase.NotificationClearBriefcase;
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
 * The notification centre (the main screen's right drawer) against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationCenterFragmentTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("standin.capacity", "single"); // as this build's app (builder_is_single)
        server = StandInGraph.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGraph.stopServer(server);
        System.clearProperty("standin.capacity");
    }

    @Test
    public void showsAnnouncementsAndRepliesOpensThemAndClears() {
        final StandInGraph graph = new StandInGraph();
        final String app = graph.context.getString(R.string.builder_app_id);
        final SocialProvider bob = graph.socialProvider(graph.prefs("bob"));
        StandInGraph.signUpAndCheckIn(bob, "bob@test.example", "Bob");
        graph.newInstall(); // this phone: the app's own device, signed up before the app starts
        final SocialProvider me = graph.socialProvider(graph.prefs("storate_" + app));
        StandInGraph.signUpAndCheckIn(me, "ann@test.example", "Ann");
        final String post = blocking(me.timelineCreatePost("My talk", Collections.emptyList()))[0];
        blocking(bob.replyTo(post, "Nice talk", null));

        final Intent start = new Intent(graph.context, MainActivity.class);
        BaseAppActivity.putArgs(start, app, null);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        final View drawer = main.findViewById(R.id.right_drawer);
        final String replied = main.getString(R.string.s_commented_your_post).replace("%s", "Bob");
        await(() -> texts(drawer).contains(replied) ? true : null);
        assertTrue(texts(drawer).contains("Welcome to the Sample Tech Summit!"));

        // the bell marks what is new until the drawer has been opened
        final View bell = bell(main);
        assertEquals(View.VISIBLE, bell.findViewById(R.id.has_new_notifications).getVisibility());
        bell.performClick();
        for (int frame = 0; frame < 60; frame++) { // the drawer slides open, frame by frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getDrawerLayout().computeScroll();
        }
        assertTrue(main.getDrawerLayout().isDrawerOpen(GravityCompat.END));
        await(() -> bell(main).findViewById(R.id.has_new_notifications).getVisibility() == View.GONE ? true : null);

        // a reply opens the post it was written on
        final StickyListHeadersListView list = (StickyListHeadersListView) drawer.findViewById(R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            if (!(list.getItemAtPosition(i) instanceof com.brivivel.android.app.model.notifications.Announcement)) {
                list.getWrappedList().performItemClick(null, i, i);
                break;
            }
        }
        final Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ModalEventActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(PostDetailsFragment.class.getName(), opened.getStringExtra("fragmentName"));

        // clear the event's notifications (the header asks to confirm)
        drawer.findViewById(R.id.clear).performClick();
        drawer.findViewById(R.id.clear_confirmation).performClick();
        await(() -> list.getCount() == 0 ? true : null);
        await(() -> {
            for (Briefcase<?> briefcase : blocking(me.briefcaseSync(null)).items) {
                if (briefcase instanceof NotificationClearBriefcase) {
                    return true;
                }
            }
            return null;
        });
    }

    private static View bell(MainActivity main) {
        return MenuItemCompat.getActionView(await(() -> {
            final MenuItem item = main.getToolbar().getMenu().findItem(R.id.notification_center);
            return item != null && item.isVisible() ? item : null;
        }));
    }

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
