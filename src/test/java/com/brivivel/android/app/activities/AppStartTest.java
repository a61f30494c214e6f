package com.brivivel.android.app.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.providers.StandInGraph;
import com.brivivel.conf4t1583.R;
import com.brivivel.android.standin.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its launcher against the stand-in server and follows it to the home screen,
 * printing what that screen shows (README's run command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Static so that the BeforeClass and AfterClass methods share one server for the whole class.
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
    public void launcherReachesHomeScreenWithTheServersConfig() throws Exception {
        // setup() runs create, start and resume. The Play services alert appears during it, so it
        // is the latest dialog when the next line reads it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // this device has no Play services: the user goes on without them
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Polls for up to 200 × 50 ms, which is about 10 s, for the intent the splash starts.
        Intent next = waitForStartedActivity(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Built from the splash's own intent so that MainActivity gets the extras the splash put
        // in it.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Sixty rounds of idle plus 50 ms sleep give the timeline time to load from the server.
        idleFor(3000);
        // String.valueOf turns a null title into "null" instead of throwing.
        String title = String.valueOf(home.getToolbar().getTitle());
        List<String> texts = new ArrayList<>();
        collectTexts(home.findViewById(android.R.id.content), texts);
        System.out.println("Home screen: " + home.getClass().getSimpleName());
        System.out.println("Toolbar title: " + title);
        System.out.println("Visible texts: " + texts);

        // The home screen's first fragment is expected to be the timeline, and the toolbar title
        // must match its title.
        BaseFragment shown = (BaseFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(shown instanceof TimeLineFragment);
        assertEquals(shown.getTitle(home), title);
        // the header shows the stand-in's config, not the bundled one
        assertTrue(texts.contains("Sample Events"));
    }

    /**
     * Each round runs pending main-looper work before checking. getNextStartedActivity consumes
     * the intent it returns, so each started intent is seen once.
     */
    public static Intent waitForStartedActivity(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            // A real sleep, not looper time, so threads outside the looper can finish their work.
            Thread.sleep(50);
        }
        throw new AssertionError("no activity started");
    }

    /** Starts the activity that the intent names, with that intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The unchecked cast is not checked here: if T does not match the named class, the
        // caller's assignment throws ClassCastException.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /**
     * Rounds up to whole 50 ms steps: 120 ms gives three rounds (t = 0, 50, 100). A zero or
     * negative value runs none.
     */
    public static void idleFor(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    public static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE ends the walk for its whole subtree. Only the view's own flag
        // is checked, not its parents'.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so blank labels do not appear in the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth-first, so a parent's text comes before its children's, in child order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
