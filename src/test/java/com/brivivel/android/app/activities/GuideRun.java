package com.brivivel.android.app.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.StandInGraph;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/**
 * Test code: a user's run of the app from the launcher (of its guide build in tests with
 * @Config(qualifiers = GuideApp.QUALIFIERS)), following the screens the app starts and tapping what it shows.
 */
public final class GuideRun {

    private static StandInGraph graph;

    private GuideRun() {
    }

    /**
     * Launcher, past the no-Play-services dialog, to the guide's home screen.
     */
    public static ActivityController<GuideActivity> start() throws InterruptedException {
        return start(GuideActivity.class);
    }

    /**
     * Launcher, past the no-Play-services dialog, to the home screen of this build.
     */
    public static <A extends Activity> ActivityController<A> start(Class<A> home) throws InterruptedException {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        final Intent intent = AppStartTest.waitForStartedActivity(splash);
        assertEquals(home.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(home, intent).setup();
    }

    /**
     * The screen that the activity started, started as the system would.
     */
    public static <A extends Activity> A follow(Activity from, Class<A> type) throws InterruptedException {
        final Intent intent = AppStartTest.waitForStartedActivity(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits until the screen shows the text, then taps it: the first clickable view holding it, or
     * its row in a list.
     */
    public static void tap(Activity activity, String text) {
        for (View view = await(activity, text); view != null;
             view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.isClickable()) {
                view.performClick();
                return;
            }
            if (view.getParent() instanceof AdapterView) {
                final AdapterView<?> list = (AdapterView<?>) view.getParent();
                final int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("nothing to tap at " + text);
    }

    /**
     * The view with that id in the row (or screen part) that shows the text.
     */
    public static View near(Activity activity, String text, int id) {
        for (View view = await(activity, text); view != null; view = (View) view.getParent()) {
            if (view.findViewById(id) != null) {
                return view.findViewById(id);
            }
        }
        throw new AssertionError("no view " + id + " near " + text);
    }

    /**
     * The briefcase of that id (of any id if null) that the stand-in keeps for this device, as
     * another install of its owner would sync it.
     */
    public static Briefcase onServer(BaseAppActivity activity, String id) {
        if (graph == null || graph.context != RuntimeEnvironment.getApplication()) {
            graph = new StandInGraph();
        }
        final SocialProvider social = graph.socialProvider(activity.getAppSharedPreferences());
        for (Briefcase item : StandInGraph.blocking(social.briefcaseSync(null)).items) {
            if (id == null || id.equals(item.id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Runs the main looper until a shown view holds the text (at most 20 seconds).
     */
    public static View await(Activity activity, String text) {
        return StandInGraph.await(() -> find(activity.getWindow().getDecorView(), text));
    }

    public static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
