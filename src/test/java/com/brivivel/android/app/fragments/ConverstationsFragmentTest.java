package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivel.android.app.activities.BaseMainActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.model.briefcase.ChatClearBriefcase;
import com.brivivel.android.app.model.briefcase.ChatReadBriefcase;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.StandInGraph;
import com.brivivel.android.standin.StandInServer;
import com.brivivel.conf4t1583.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.brivivel.android.app.providers.StandInGraph.await;
import static com.brivivel.android.app.providers.StandInGraph.blocking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My conversations, from the left menu, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ConverstationsFragmentTest {

    private static StandInServer server;
    /**
     * Counts the tests run, so each test signs up fresh addresses on the class-wide server.
     */
    private static int users;

    private StandInGraph graph;
    private String app;
    private SocialProvider bob;
    private String bobBadge;
    private SocialProvider carl;
    private String carlBadge;
    private SocialProvider me;
    private String myBadge;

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
        users++;
        bob = graph.socialProvider(graph.prefs("bob"));
        bobBadge = StandInGraph.signUpAndCheckIn(bob, "bob" + users + "@test.example", "Bob");
        // Gives Carl's sign-up a fresh install, as Ann's gets below.
        graph.newInstall();
        carl = graph.socialProvider(graph.prefs("carl"));
        carlBadge = StandInGraph.signUpAndCheckIn(carl, "carl" + users + "@test.example", "Carl");
        graph.newInstall(); // this phone: the app's own device, signed up before the app starts
        me = graph.socialProvider(graph.prefs("storate_" + app));
        myBadge = StandInGraph.signUpAndCheckIn(me, "ann" + users + "@test.example", "Ann");
    }

    @Test
    public void opensAConversationFromTheLeftMenu() {
        blocking(bob.chatSend(bobBadge, myBadge, "Hi Ann"));
        final Intent start = new Intent(graph.context, MainActivity.class);
        // Puts the app id on the intent, with null as the second argument, the same way the chat
        // test's intent does.
        BaseAppActivity.putArgs(start, app, null);
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, start).setup();
        final MainActivity main = controller.get();

        final ListView menu = (ListView) main.findViewById(R.id.menu_list_view);
        // Finds the menu row whose adapter item's toString contains the localized Conversations
        // name in the name='…' form. The row index is returned once that item is present.
        final Integer row = await(() -> {
            for (int i = 0; i < menu.getCount(); i++) {
                if (menu.getAdapter().getItem(i).toString().contains("name='" + main.getString(R.string.conversations) + "'")) {
                    return i;
                }
            }
            return null;
        });
        // The row index is passed as both the position and the id.
        menu.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the drawer closes first
        controller.newIntent(shadowOf(main).getNextStartedActivity()); // to the top screen again

        // Only Bob has written, so exactly one row is expected.
        final Map<String, TextView> rows = await(() -> rows(main, 1));
        assertEquals("Hi Ann", rows.get("Bob").getText().toString());
        assertTrue(bold(rows.get("Bob"))); // not read yet
        final ListView list = (ListView) main.findViewById(R.id.content_frame).findViewById(R.id.list);
        // Taps the first and only row, Bob's.
        list.performItemClick(null, 0, 0);
        final Intent chat = await(() -> shadowOf(main).getNextStartedActivity());
        // The started screen names ChatFragment in its PARAM.FragmentName extra.
        assertEquals(ChatFragment.class.getName(), chat.getStringExtra("PARAM.FragmentName"));
    }

    @Test
    public void showsTheLastMessageOfEachConversationBoldUntilReadAndLeavesClearedOnesOut() {
        final String bobsLast = blocking(bob.chatSend(bobBadge, myBadge, "Are you there?"))[0];
        // Ann's reply comes after Bob's message, so Bob's row should show her "Yes" as the last
        // message.
        blocking(me.chatSend(myBadge, bobBadge, "Yes"));
        final String carlsLast = blocking(carl.chatSend(carlBadge, myBadge, "Lunch?"))[0];
        // The helper works on Ann's prefs, so the read marker is in place before the screen first
        // opens.
        final BriefcaseHelper briefcases = graph.briefcaseHelper(graph.prefs("storate_" + app), me);
        // read up to Bob's last message; Bob has written nothing since
        briefcases.saveLocal(new ChatReadBriefcase(bobsLast, bobBadge, myBadge));

        Activity screen = open();
        Map<String, TextView> rows = await(() -> rows(screen, 2));
        // Carl wrote last, so his row comes first; the map is a LinkedHashMap and keeps the screen
        // order.
        assertEquals("[Carl, Bob]", rows.keySet().toString()); // the newest conversation first
        assertEquals("Yes", rows.get("Bob").getText().toString());
        // The read marker reaches Bob's last message, and Ann's own reply after it does not make
        // the conversation unread.
        assertFalse(bold(rows.get("Bob")));
        // Nothing of Carl's was marked read.
        assertTrue(bold(rows.get("Carl")));

        // the conversation with Carl cleared (as the chat screen does)
        ((BaseAppActivity) screen).getBriefcaseHelper().saveLocal(new ChatClearBriefcase(carlBadge, carlsLast, myBadge));
        // A new screen is opened because the clear was saved after the first one had loaded.
        final Activity again = open();
        rows = await(() -> rows(again, 1));
        assertEquals("[Bob]", rows.keySet().toString());
    }

    private static boolean bold(TextView text) {
        // Only a typeface whose style is exactly BOLD counts: a null typeface or bold italic gives
        // false.
        return text.getTypeface() != null && text.getTypeface().getStyle() == Typeface.BOLD;
    }

    /** As BaseMainActivity's open-fragment action shows it. */
    private Activity open() {
        return Robolectric.buildActivity(MainActivity.class, BaseMainActivity.intent(graph.context, MainActivity.class,
                app, null, ConverstationsFragment.newInstance())).setup().get();
    }

    /** Once there are as many rows as expected: each attendee's name to its last message. */
    private static Map<String, TextView> rows(Activity activity, int count) {
        // The list is looked up inside the content frame.
        final ListView list = (ListView) activity.findViewById(R.id.content_frame).findViewById(R.id.list);
        // Returns null until exactly count rows are laid out, so await skips a partly filled list.
        if (list == null || list.getChildCount() != count) {
            return null;
        }
        final Map<String, TextView> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            final View row = list.getChildAt(i);
            // Keys by the shown name, so two rows with the same name would leave one entry.
            rows.put(((TextView) row.findViewById(R.id.name_text_view)).getText().toString(),
                    (TextView) row.findViewById(R.id.message_text_view));
        }
        return rows;
    }
}
