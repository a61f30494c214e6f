package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.StandInGraph;
import com.brivivel.android.standin.StandInServer;
import com.brivivel.conf4t1583.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import rx.functions.Func0;

import static com.brivivel.android.app.providers.StandInGraph.blocking;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test code: runs the social app as a user does, against the stand-in server: other attendees act
 * from their own phones (StandInGraph providers with their own install), this phone's user signs up
 * and checks in through the app's own SocialProvider, and screens open from the launcher's home.
 */
public final class TimelineRun {

    public static final String APP_ID = "conf4t1583";
    private static final AtomicInteger SEQ = new AtomicInteger();

    /** Keeps the app's component alive between sign-in and the activity that uses it. */
    public static AppStageComponent component;

    public static StandInServer startServer() throws IOException {
        return StandInGraph.startSingleEventServer();
    }

    public static void stopServer(StandInServer server) {
        StandInGraph.stopServer(server);
    }

    /** Another attendee, signed up and checked in on a phone of their own. */
    public static SocialProvider otherAttendee(String name) {
        final StandInGraph graph = new StandInGraph();
        graph.newInstall();
        final SocialProvider social = graph.socialProvider(graph.prefs("other" + SEQ.incrementAndGet()));
        StandInGraph.signUpAndCheckIn(social, "user" + System.nanoTime() + "@test.example", name);
        graph.newInstall();
        return social;
    }

    /** This phone's user signs up, makes a badge and checks in; returns the app's SocialProvider. */
    public static SocialProvider signIn(String name) {
        component = BaseBrivivelApplication.getApp(RuntimeEnvironment.getApplication())
                .getOrCreateAppStageComponent(APP_ID, null);
        final ReactiveDataFacade facade = component.getReactiveDataFacade();
        final SocialProvider social = ReflectionHelpers.getField(facade, "mSocialProvider");
        blocking(social.register("me" + System.nanoTime() + "@test.example", "secret1"));
        final BadgeAttributes attrs = new BadgeAttributes();
        attrs.name = name;
        blocking(social.checkin("s_" + APP_ID, blocking(social.badgeCreate(attrs))[0]));
        blocking(facade.updateProfile());
        blocking(facade.updateMyAttendee());
        blocking(facade.updateMyBadges());
        return social;
    }

    /** The home screen as the splash opens it, the server's config saved before. */
    public static MainActivity home() {
        blocking(BaseBrivivelApplication.getApp(RuntimeEnvironment.getApplication())
                .getOrCreateAppStageComponent(APP_ID, null).getHoustonProvider().pullAndCache());
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        BaseAppActivity.putArgs(intent, APP_ID, null);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    public static TimeLineFragment timeline(MainActivity home) {
        return await(() -> (TimeLineFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame));
    }

    /** Scrolls the home timeline to the item with this id once it is there. */
    public static void scrollTo(MainActivity home, String id) {
        final TimeLineFragment timeline = timeline(home);
        final int at = await(() -> {
            for (int i = 0; i < timeline.mTimeLineAdapter.getItemCount(); i++) {
                if (id.equals(timeline.mTimeLineAdapter.getItem(i).getId())) {
                    return i;
                }
            }
            return null;
        });
        timeline.mRecyclerView.scrollToPosition(at + 1);   // below the header
    }

    /** Opens the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A follow(Activity from) {
        final Intent next = await(() -> shadowOf(from).getNextStartedActivity());
        try {
            return Robolectric.buildActivity((Class<A>) Class.forName(next.getComponent().getClassName()), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the given activity opened last: the fragment class name the started intent carries. */
    public static String opened(Activity from) {
        return await(() -> shadowOf(from).getNextStartedActivity()).getStringExtra("PARAM.FragmentName");
    }

    public static <F extends Fragment> F content(BaseAppActivity activity) {
        return (F) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Runs the main looper, its clock going on, until the probe gives a value (at most 20 s). */
    public static <T> T await(Func0<T> probe) {
        return StandInGraph.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            final T value = probe.call();
            return Boolean.FALSE.equals(value) ? null : value;
        });
    }

    public static void idle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(50);
        }
    }

    /** The first shown view under root that is a TextView with this text, or null. */
    public static TextView text(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                final TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for a shown TextView with this text under the activity's content. */
    public static TextView awaitText(Activity activity, String text) {
        return await(() -> text(activity.findViewById(android.R.id.content), text));
    }

    /** Taps the view, or the nearest view around it that takes taps, as a finger would. */
    public static void tap(View view) {
        View v = view;
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The row (direct child of the list) that holds the view. */
    public static View row(View view) {
        View v = view;
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the button and waits for the pop-up menu it opens. */
    public static void openMenu(View button) {
        final PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        button.performClick();
        await(() -> {
            final PopupWindow now = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return now != before && now.isShowing();
        });
    }

    /** Taps the item with this title in the pop-up menu shown last. */
    public static void clickPopupItem(String title) {
        final PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final ListView list = find(window.getContentView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle()))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        fail("no menu item " + title);
    }

    public static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                final V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
