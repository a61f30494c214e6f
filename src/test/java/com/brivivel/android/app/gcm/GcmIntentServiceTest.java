/*
 * Push tests share one StandInServer per class; each @Before builds a fresh graph where Bob signs
 * up on another device and Ann, after newInstall, is the app's own user. Messages go through
 * push(): GcmListenerService.deliverMessage records a service start, which is then built and
 * started by hand as GcmIntentService, working on its own thread. Results are read from the shadow
 * NotificationManager by tag and id, announcements and replies under ANNOUNCEMENT_NOTIFICATION_ID
 * keyed by item id, chats under CHAT_NOTIFICATION_ID keyed by the sender's badge. The registration
 * test first installs Play services packages so the splash screen's registration runs.
 */
package com.brivivel.android.app.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.activities.SplashActivity;
import com.brivivel.android.app.fragments.ChatFragment;
import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.model.briefcase.ChatReadBriefcase;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.StandInGraph;
import com.brivivel.android.standin.StandInServer;
import com.brivivel.conf4t1583.R;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GcmListenerService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;

import static com.brivivel.android.app.providers.StandInGraph.await;
import static com.brivivel.android.app.providers.StandInGraph.blocking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push: the device registers with GCM and the stand-in, and the messages GCM hands over become the
 * app's notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {

    private static StandInServer server;
    /**
     * Static because the server outlives each test; setUp increments it, so e-mails such as bob1@
     * and bob2@ differ and sign-ups on the shared server do not clash.
     */
    private static int users;

    private StandInGraph graph;
    private String app;
    private SocialProvider bob;
    private String bobBadge;
    private SocialProvider me;
    private String myBadge;
    private ShadowNotificationManager notifications;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGraph.startSingleEventServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGraph.stopServer(server);
    }

    @Before
    public void setUp() {
        graph = new StandInGraph();
        app = graph.context.getString(R.string.builder_app_id);
        // Must be incremented before the sign-ups below build their addresses.
        users++;
        bob = graph.socialProvider(graph.prefs("bob"));
        bobBadge = StandInGraph.signUpAndCheckIn(bob, "bob" + users + "@test.example", "Bob");
        graph.newInstall(); // this phone: the app's own device, signed up before the push comes
        me = graph.socialProvider(graph.prefs("storate_" + app));
        myBadge = StandInGraph.signUpAndCheckIn(me, "ann" + users + "@test.example", "Ann");
        notifications = shadowOf((NotificationManager) graph.context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void theLauncherRegistersTheDeviceForPush() throws Exception {
        // Has to run before the splash activity is built, since that is when the registration path
        // is taken.
        installPlayServices(graph.context);
        Robolectric.buildActivity(SplashActivity.class).setup();

        // Polls the default prefs until the registration id has been stored.
        final String registration = await(() -> PreferenceManager.getDefaultSharedPreferences(graph.context)
                .getString(GcmUtils.PROPERTY_REG_ID, null));
        final String deviceId = graph.prefs("storate_" + app).getString("deviceId", null);
        assertEquals("sub-" + deviceId + "-gcm", registration);
        final String token = server.backend().subscriptionOf(deviceId, "gcm");
        // The server holds the same token the GCM library cached in its own prefs under "token|"
        // plus the sender id plus "|GCM".
        assertEquals(graph.prefs("com.google.android.gms.appid").getAll().get("token|" + GcmUtils.SENDER_ID + "|GCM"), token);
    }

    @Test
    public void anAnnouncementIsShownAndOpensTheApp() {
        push(data("announcement", "a1", "message", "Doors open at nine"));

        // The announcement is tagged with its id, a1, under the announcement notification id.
        final Notification shown = await(() -> notifications.getNotification("a1", GcmIntentService.ANNOUNCEMENT_NOTIFICATION_ID));
        assertEquals("Doors open at nine", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        // the app's own sound, pinned to this number
        assertEquals("android.resource://" + graph.context.getPackageName() + "/2131099648", shown.sound.toString());
        // Checks that the pinned id still resolves to the notification_sound entry, so a resource
        // change fails here and not only in the sound URI.
        assertEquals("notification_sound", graph.context.getResources().getResourceEntryName(2131099648));
    }

    @Test
    public void aReplyToMyPostIsShownAndOpensThePost() {
        final String post = blocking(me.timelineCreatePost("My talk", Collections.emptyList()))[0];
        final String reply = blocking(bob.replyTo(post, "Nice talk", null))[0];

        // A notify message is tagged with the reply's id, under the same id as announcements.
        push(data("notify", reply, "message", "Bob commented on your post"));

        final Notification shown = await(() -> notifications.getNotification(reply, GcmIntentService.ANNOUNCEMENT_NOTIFICATION_ID));
        assertEquals("Bob commented on your post", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        final Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ModalEventActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(PostDetailsFragment.class.getName(), opens.getStringExtra("fragmentName"));
    }

    @Test
    public void aChatMessageIsShownAndOpensTheConversation() {
        final String hi = blocking(bob.chatSend(bobBadge, myBadge, "Hi Ann"))[0];

        // Chats carry the sender's badge as f; the expected title and text below are the two sides
        // of "Bob: Hi Ann".
        push(data("chat", hi, "f", bobBadge, "message", "Bob: Hi Ann"));

        final Notification shown = await(() -> notifications.getNotification(bobBadge, GcmIntentService.CHAT_NOTIFICATION_ID));
        assertEquals("Bob", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Hi Ann", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(ChatFragment.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("fragmentName"));
    }

    @Test
    public void aChatSenderWhosePictureCannotBeLoadedIsShownWithLetters() {
        final BadgeAttributes pictured = new BadgeAttributes();
        pictured.name = "Bob";
        pictured.icon = server.baseUrl() + "files/gone.png"; // the stand-in answers 404
        blocking(bob.badgeSave(bobBadge, null, pictured));
        final String hi = blocking(bob.chatSend(bobBadge, myBadge, "Hi Ann"))[0];

        // The notification must still appear, with a large icon, after the picture fetch fails.
        final Notification shown = pushAndWait(data("chat", hi, "f", bobBadge, "message", "Bob: Hi Ann"), bobBadge);
        assertNotNull(shown);
        assertNotNull(shown.getLargeIcon());
    }

    @Test
    public void chatNotificationsFromTwoSendersEachOpenTheirOwnConversation() {
        // A new install before Cal signs up, so his session does not replace the ones set up in
        // setUp.
        graph.newInstall(); // Cal writes from his own phone
        final SocialProvider cal = graph.socialProvider(graph.prefs("cal"));
        final String calBadge = StandInGraph.signUpAndCheckIn(cal, "cal" + users + "@test.example", "Cal");
        final String fromBob = blocking(bob.chatSend(bobBadge, myBadge, "Hi Ann"))[0];
        final String fromCal = blocking(cal.chatSend(calBadge, myBadge, "Hello Ann"))[0];

        // Each chat is tagged with its sender's badge, so both notifications exist side by side
        // and Bob's intent carries his badge.
        final Notification bobs = pushAndWait(data("chat", fromBob, "f", bobBadge, "message", "Bob: Hi Ann"), bobBadge);
        assertNotNull(pushAndWait(data("chat", fromCal, "f", calBadge, "message", "Cal: Hello Ann"), calBadge));

        final Bundle opens = shadowOf(bobs.contentIntent).getSavedIntent().getBundleExtra("fragmentArgs");
        assertEquals(bobBadge, ((Badge) opens.getParcelable("opponentBadge")).id);
    }

    @Test
    public void chatNotificationsCountOnlyWhatIsUnreadAndNoneWhenMyMessagingIsOff() {
        final String first = blocking(bob.chatSend(bobBadge, myBadge, "One"))[0];
        blocking(bob.chatSend(bobBadge, myBadge, "Two"));
        final String last = blocking(bob.chatSend(bobBadge, myBadge, "Three"))[0];
        // Marking only the first of three messages read leaves two unread, so the text is the
        // plural form for 2.
        graph.briefcaseHelper(graph.prefs("storate_" + app), me)
                .saveLocal(new ChatReadBriefcase(first, bobBadge, myBadge));

        push(data("chat", last, "f", bobBadge, "message", "Bob: Three"));
        Notification shown = await(() -> notifications.getNotification(bobBadge, GcmIntentService.CHAT_NOTIFICATION_ID));
        final String twoNew = graph.context.getResources().getQuantityString(R.plurals.d_new_messages, 2, 2);
        assertEquals(twoNew, shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(twoNew, shown.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());

        // all read: nothing to tell
        ((NotificationManager) graph.context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Now the last message is read; cancelAll above keeps the earlier notification from
        // answering the null check.
        graph.briefcaseHelper(graph.prefs("storate_" + app), me)
                .saveLocal(new ChatReadBriefcase(last, bobBadge, myBadge));
        assertNull(pushAndWait(data("chat", last, "f", bobBadge, "message", "Bob: Three"), bobBadge));

        // a message that came before I turned my messaging off: not told either
        final String more = blocking(bob.chatSend(bobBadge, myBadge, "Four"))[0];
        // The setting changes on the server first; the profile refresh below brings it to the
        // device.
        blocking(me.profileSettings("disable_messaging", true));
        // the settings screen then refreshes my profile
        blocking(BaseBrivivelApplication.getApp(graph.context).getOrCreateAppStageComponent(app, null)
                .getReactiveDataFacade().updateProfile().first());
        assertNull(pushAndWait(data("chat", more, "f", bobBadge, "message", "Bob: Four"), bobBadge));
    }

    @Test
    public void withSoundOffNotificationsAreSilent() {
        // commit writes synchronously, so the service on its own thread reads the new value.
        graph.prefs("storate_" + app).edit().putBoolean("SETTINGS_SOUND_ENABLED", false).commit();
        push(data("announcement", "a2", "message", "Lunch is served"));
        assertNull(await(() -> notifications.getNotification("a2", GcmIntentService.ANNOUNCEMENT_NOTIFICATION_ID)).sound);
    }

    /** GCM hands the message to the app's listener service, which works on its own thread. */
    private GcmIntentService push(Bundle data) {
        // deliverMessage only records a service start; the next line takes that intent back out.
        GcmListenerService.deliverMessage(graph.context, GcmIntentService.class, GcmUtils.SENDER_ID, data);
        final Intent delivered = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Creates the service and sends it one start command, flags 0 and start id 1, returning
        // the instance so callers can await its work.
        return Robolectric.buildService(GcmIntentService.class, delivered).create().startCommand(0, 1).get();
    }

    /** Pushes, waits until the service stops itself, and gives the chat notification of the tag. */
    private Notification pushAndWait(Bundle data, String tag) {
        final GcmIntentService service = push(data);
        // Waiting for stopSelf means the service has finished, so a null notification then really
        // means none was posted.
        await(() -> shadowOf(service).isStoppedBySelf() ? true : null);
        return notifications.getNotification(tag, GcmIntentService.CHAT_NOTIFICATION_ID);
    }

    /**
     * Reads alternating keys and values into string extras, e.g. ("chat", "m1") gives chat=m1; an
     * odd count throws ArrayIndexOutOfBoundsException.
     */
    private static Bundle data(String... keysAndValues) {
        final Bundle data = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return data;
    }

    /**
     * Makes this device one with Google Play services and the Play Store, signed with Google's
     * certificate as the library knows it, so that GooglePlayServicesUtil finds them usable.
     */
    static void installPlayServices(Context context) throws Exception {
        // Reads the static array field zzafK of class zzd$zzd through reflection; setAccessible
        // lets the test read it even though it is not public.
        final Field known = Class.forName("com.google.android.gms.common.zzd$zzd").getDeclaredField("zzafK");
        known.setAccessible(true);
        // getBytes of zzd$zza, called on the array's first element, gives the bytes the Signature
        // is built from.
        final Method bytes = Class.forName("com.google.android.gms.common.zzd$zza").getDeclaredMethod("getBytes");
        bytes.setAccessible(true);
        final Signature google = new Signature((byte[]) bytes.invoke(((Object[]) known.get(null))[0]));
        // Both packages get that one signature, the version code GooglePlayServicesUtil asks for
        // and an enabled ApplicationInfo, then go into the shadow package manager.
        for (String name : new String[]{GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_PACKAGE, GooglePlayServicesUtil.GOOGLE_PLAY_STORE_PACKAGE}) {
            final PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new Signature[]{google};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            shadowOf(context.getPackageManager()).installPackage(info);
        }
    }
}
