package com.brivivel.android.app.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brivivel.android.app.providers.StandInGraph;
import com.brivivel.android.standin.StandInServer;
import com.brivivel.conf4t1583.R;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test code: runs the app from its launcher against the stand-in server and follows the screens
 * it opens as a user taps through them. The guide build (builder_is_social=false) is
 * res/values-mcc901-mnc82: tests select it with {@code @Config(qualifiers = GuideApp.QUALIFIERS)}.
 */
public final class GuideApp {

    public static final String QUALIFIERS = "mcc901-mnc82";

    /** A test class's stand-in server (a class rule); the app is pointed at it. */
    public static final class StandIn extends ExternalResource {
        public StandInServer server;

        @Override
        protected void before() throws Exception {
            server = StandInGraph.startSingleEventServer();
            System.setProperty("twitter4j.restBaseURL", server.baseUrl() + "1.1/"); // twitter4j's own setting
        }

        @Override
        protected void after() {
            StandInGraph.stopServer(server);
            System.clearProperty("twitter4j.restBaseURL");
        }
    }

    private GuideApp() {
    }

    /** The launcher, then the home screen it opens. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A launch() throws InterruptedException {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // this device has no Play services: the user goes on without them
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        return (A) follow(splash);
    }

    /** Builds the activity that the given one started last. */
    public static Activity follow(Activity from) throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 200 && intent == null; i++) {
            idle(50);
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            fail("no activity started");
        }
        try {
            final Activity next = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            idle(200);
            return next;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the left menu of a social build's screen, taps the feature, returns its screen. */
    public static Activity openMenuFeature(Activity activity, String name) throws InterruptedException {
        final DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        for (int i = 0; i < 40; i++) { // the drawer slides in as frames are drawn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        return openFeature(activity, name);
    }

    /** Taps a feature (on the dashboard, in the menu) and returns the screen it opens. */
    public static Activity openFeature(Activity home, String name) throws InterruptedException {
        tap(home, name);
        return follow(home);
    }

    /**
     * Taps the text as a user does: the clickable view or list row that holds it; a row that is
     * not laid out (below the end of its list or grid) is tapped as after scrolling to it.
     */
    public static void tap(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (tapRow(activity, text)) {
                idle(100);
                return;
            }
            for (View v = shown(activity, text); v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
                if (v.hasOnClickListeners()) {
                    v.performClick();
                } else if (v.getParent() instanceof AdapterView) {
                    final AdapterView<?> list = (AdapterView<?>) v.getParent();
                    final int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getAdapter().getItemId(position));
                } else {
                    continue;
                }
                idle(100);
                return;
            }
            idle(50);
        }
        fail("nothing shows " + text + "; the screen shows " + texts(activity));
    }

    private static boolean tapRow(Activity activity, String text) {
        final List<AdapterView> lists = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), AdapterView.class, lists);
        for (AdapterView<?> list : lists) {
            for (int row = list.getChildCount(); list.isShown() && row < list.getCount(); row++) {
                final List<String> texts = new ArrayList<>();
                AppStartTest.collectTexts(list.getAdapter().getView(row, null, list), texts);
                if (texts.contains(text)) {
                    list.setSelection(row);
                    return list.performItemClick(null, row, list.getAdapter().getItemId(row)) || true;
                }
            }
        }
        return false;
    }

    /** Taps the view with the id in the (list) row that shows the text. */
    public static void tapRowView(Activity activity, String text, int id) throws InterruptedException {
        for (View v = shown(activity, text); v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.findViewById(id) != null) {
                v.findViewById(id).performClick();
                idle(100);
                return;
            }
        }
        fail("no row shows " + text);
    }

    private static View shown(Activity activity, String text) {
        final List<TextView> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), TextView.class, views);
        for (TextView view : views) {
            if (view.isShown() && text.equals(String.valueOf(view.getText()))) {
                return view;
            }
        }
        return null;
    }

    /** Types the query into the screen's search action view. */
    public static void search(Activity activity, String query) throws InterruptedException {
        final MenuItem item = ((GuideActivity) activity).getToolbar().getMenu().findItem(R.id.action_search);
        MenuItemCompat.expandActionView(item);
        ((SearchView) MenuItemCompat.getActionView(item)).setQuery(query, false);
        idle(300);
    }

    /** Waits until the screen shows the text; returns all it shows. */
    public static List<String> awaitText(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (texts(activity).contains(text)) {
                return texts(activity);
            }
            idle(50);
        }
        fail("the screen never shows " + text + "; it shows " + texts(activity));
        return null;
    }

    /** Runs the main looper for the time, its clock going on with the real one. */
    public static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    public static List<String> texts(Activity activity) {
        final List<String> texts = new ArrayList<>();
        AppStartTest.collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    public static Object content(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The first view of the type on the screen, waiting for one to show. */
    public static <T> T collectOne(Activity activity, Class<T> type) throws InterruptedException {
        final List<T> views = new ArrayList<>();
        for (int i = 0; i < 100 && views.isEmpty(); i++) {
            idle(50);
            collect(activity.getWindow().getDecorView(), type, views);
        }
        return views.get(0);
    }

    public static <T> void collect(View view, Class<T> type, List<? super T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), type, out);
        }
    }
}
