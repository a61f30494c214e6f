package com.brivivel.android.app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.features.fake.FakeAttnedeeFeature;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.StandInGraph;
import com.brivivel.android.standin.StandInServer;
import com.brivivel.conf4t1583.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test code: base of tests that run this single-event app as its user does, against a stand-in
 * server for each test class, from the home screen that the launcher reaches (MainActivity with
 * SplashActivity's extras), following the activities that the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class UserRun {

    protected static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = StandInGraph.startSingleEventServer();
    }

    @AfterClass
    public static void stopStandIn() {
        StandInGraph.stopServer(server);
    }

    protected static String appId() {
        return RuntimeEnvironment.getApplication().getString(R.string.builder_app_id);
    }

    /** The app's own preferences (this device's id, my profile). */
    protected static SharedPreferences appPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("storate_" + appId(), Context.MODE_PRIVATE);
    }

    /** This device's SocialProvider, as the app builds it. */
    protected static SocialProvider social() {
        return new StandInGraph().socialProvider(appPrefs());
    }

    protected static <T> T blocking(Observable<T> observable) {
        return StandInGraph.blocking(observable);
    }

    /** My profile on the server. */
    protected static Profile myProfile() {
        return blocking(social().myProfile());
    }

    /** My attendee on the server. */
    protected static Attendee me() {
        return blocking(social().attendeeMe());
    }

    /** Signs a profile up on this device, with a badge of this name, and checks it in. */
    protected static void signedIn(String email, String name) {
        StandInGraph.signUpAndCheckIn(social(), email, name);
    }

    /** Logs this device in with a social network, makes a badge of this name and checks it in. */
    protected static void signedInWith(SocialNetwork network, String token, String name) {
        blocking(social().login(network, token));
        blocking(social().checkin(StandInGraph.EVENT, blocking(social().badgeCreate(badge(name)))[0]));
    }

    protected static BadgeAttributes badge(String name) {
        final BadgeAttributes badge = new BadgeAttributes();
        badge.name = name;
        return badge;
    }

    /** Signs someone up on another phone, with this badge, and checks them in. */
    protected static SocialProvider anotherPhone(String email, BadgeAttributes badge) {
        final StandInGraph graph = new StandInGraph();
        graph.newInstall();
        final SocialProvider phone = graph.socialProvider(graph.prefs("phone-" + email));
        blocking(phone.register(email, "secret1"));
        blocking(phone.checkin(StandInGraph.EVENT, blocking(phone.badgeCreate(badge))[0]));
        graph.newInstall();
        return phone;
    }

    protected static MainActivity home() {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        BaseAppActivity.putArgs(intent, appId(), null);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The sign-up screen, as the left menu's sign-up button opens it. */
    protected static ModalActivity signUpScreen() {
        home().findViewById(R.id.create_account_layout).performClick();
        return follow(ModalActivity.class);
    }

    /** My settings, as the gear by my badge in the left menu opens them. */
    protected static ModalActivity mySettings() {
        final MainActivity home = home();
        await(() -> home.findViewById(R.id.profile_container).getVisibility() == View.VISIBLE ? true : null);
        home.findViewById(R.id.profile_settings_image_view).performClick();
        return follow(ModalActivity.class);
    }

    /** The people of the event, as the left menu's People entry opens them. */
    protected static MainActivity people() {
        final ListView menu = (ListView) home().findViewById(R.id.menu_list_view);
        menu.performItemClick(null, await(() -> {
            for (int i = 0; menu.getAdapter() != null && i < menu.getAdapter().getCount(); i++) {
                if (menu.getAdapter().getItem(i) instanceof FakeAttnedeeFeature) {
                    return i;
                }
            }
            return null;
        }), 0);
        return follow(MainActivity.class);
    }

    /** Taps the row of the list that shows this text. */
    protected static void tapRow(RecyclerView list, String text) {
        await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
            return null;
        }).performClick();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The texts of the view and of the views in it, where they are visible in it. */
    protected static List<String> texts(View view) {
        final List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The message of the alert shown last. */
    protected static String alert() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps the positive button of the alert shown last. */
    protected static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Waits (20 s at most) for the probe to give a value, while time passes on the device. */
    protected static <T> T await(Func0<T> probe) {
        return StandInGraph.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return probe.call();
        });
    }

    /** Waits, as a user looks, until the app has sent the server nothing for half a second. */
    protected static void settle() {
        final long[] last = {server.rpcPosts(), System.currentTimeMillis()};
        await(() -> {
            if (server.rpcPosts() != last[0]) {
                last[0] = server.rpcPosts();
                last[1] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - last[1] > 500 ? true : null;
        });
    }

    /** Opens the activity of this type that the app starts next, as the system would. */
    protected static <A extends Activity> A follow(Class<A> type) {
        final Intent intent = await(() -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent().getClassName().equals(type.getName())) {
                    return next;
                }
            }
            return null;
        });
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
