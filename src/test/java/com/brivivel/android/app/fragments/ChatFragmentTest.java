package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.adapters.ChatAdapter;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.briefcase.ChatClearBriefcase;
import com.brivivel.android.app.model.briefcase.ChatReadBriefcase;
import com.brivivel.android.app.model.chat.Message;
import com.brivivel.android.app.model.profile.Badge;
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
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import com.android.internal.view.menu.MenuItemImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.brivivel.android.app.providers.StandInGraph.await;
import static com.brivivel.android.app.providers.StandInGraph.blocking;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat with an attendee against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    /**
     * Shared by every test in the class, so the data of earlier tests stays on it.
     */
    private static StandInServer server;
    /**
     * Counts the tests run, so each test signs up fresh addresses on the shared server; the first
     * test's addresses end in 1, the second's in 2.
     */
    private static int users;

    private StandInGraph graph;
    private String app;
    private SocialProvider bob;
    private String bobBadge;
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
        // Bob's session lives in its own prefs, apart from the prefs the app reads.
        bob = graph.socialProvider(graph.prefs("bob"));
        bobBadge = StandInGraph.signUpAndCheckIn(bob, "bob" + users + "@test.example", "Bob");
        graph.newInstall(); // this phone: the app's own device, signed up before the app starts
        // Ann is signed in on the prefs named after the app id, so the chat screen opened later
        // runs as Ann.
        me = graph.socialProvider(graph.prefs("storate_" + app));
        myBadge = StandInGraph.signUpAndCheckIn(me, "ann" + users + "@test.example", "Ann");
    }

    @Test
    public void chatsWithAnAttendee() {
        // The first element of the send result is the new message's id; it is later expected as
        // Ann's read marker.
        final String hiId = blocking(bob.chatSend(bobBadge, myBadge, "Hi Ann"))[0];

        final Activity chat = openChatWithBob();
        await(() -> texts(chat).contains("Hi Ann") ? true : null);
        // read up to Bob's message, on the stand-in too
        assertEquals(hiId, await(() -> briefcase(ChatReadBriefcase.class)).attrs.last);

        send(chat, "Hello Bob");
        // Bob's fetch lists the newest message first, so the wait ends once item 0 is Ann's reply.
        final Message received = await(() -> {
            final List<Message> items = blocking(bob.chatFetch()).getItems();
            return items.get(0).entry.text.equals("Hello Bob") ? items.get(0) : null;
        });
        // The message must be recorded as sent from Ann's badge.
        assertEquals(myBadge, received.entry.fromBadge.id);
        await(() -> texts(chat).contains("Hello Bob") ? true : null);
    }

    @Test
    public void aMessageToWhomDisabledMessagingFailsAndCanBeRetriedOrCancelled() throws Exception {
        // Messaging is off before the chat opens, so Ann's first send is refused.
        blocking(bob.profileSettings("disable_messaging", true));
        final Activity chat = openChatWithBob();
        send(chat, "Are you there?");
        // The failed bubble shows the not-delivered label among the row texts.
        await(() -> texts(chat).contains(chat.getString(R.string.not_delivered)) ? true : null);
        assertEquals(chat.getString(R.string.recepient_disabled_messaging), ShadowToast.getTextOfLatestToast());

        // Bob lets messages in again; a tap on the failed bubble offers retry
        blocking(bob.profileSettings("disable_messaging", false));
        // Choice 0 is retry; it is made after Bob re-enabled messaging, so this time it gets
        // through.
        tapFailedBubble(chat, 0);
        // Waits until Bob actually has the message.
        await(() -> !blocking(bob.chatFetch()).getItems().isEmpty() ? true : null);
        await(() -> !texts(chat).contains(chat.getString(R.string.not_delivered)) ? true : null);

        // Messaging is turned off again so that the second message fails too.
        blocking(bob.profileSettings("disable_messaging", true));
        send(chat, "Never mind");
        await(() -> texts(chat).contains(chat.getString(R.string.not_delivered)) ? true : null);
        tapFailedBubble(chat, 1); // cancel
        // Cancelling removes the failed bubble from the screen.
        await(() -> !texts(chat).contains("Never mind") ? true : null);
        assertEquals(1, blocking(bob.chatFetch()).getItems().size()); // only the retried one
    }

    @Test
    public void clearingAConversationHidesItsMessagesHereAndOnOtherDevices() {
        blocking(bob.chatSend(bobBadge, myBadge, "One"));
        final String lastId = blocking(bob.chatSend(bobBadge, myBadge, "Two"))[0];
        final ModalEventActivity chat = (ModalEventActivity) openChatWithBob();
        await(() -> texts(chat).contains("Two") ? true : null);

        // Clearing from the menu must empty the adapter at once, before anything reaches the
        // server, which the next line checks synchronously.
        shadowOf(chat).clickMenuItem(R.id.chat_clear);
        assertEquals(0, adapter(chat).getItemCount());
        // The clear briefcase records Bob's badge and, as its version, the id of the last message
        // "Two".
        final ChatClearBriefcase clear = await(() -> briefcase(ChatClearBriefcase.class));
        assertEquals(bobBadge, clear.getBadgeId());
        assertEquals(lastId, clear.attrs.version);
    }

    @Test
    public void pullingDownLoadsOlderMessages() throws Exception {
        // Writes 45 messages, more than the first page holds.
        for (int i = 1; i <= 45; i++) {
            blocking(bob.chatSend(bobBadge, myBadge, "Message " + i));
        }
        final Activity chat = openChatWithBob();
        // The first load shows a page of 20 messages.
        await(() -> adapter(chat).getItemCount() == 20 ? true : null);

        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) chat.findViewById(R.id.swipe_layout);
        // The pull gesture is not simulated; instead, SwipeRefreshLayout's private listener field
        // is read by reflection and onRefresh is called on it directly.
        final Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true); // what the pull gesture ends in
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // A single refresh is expected to bring in all 25 remaining messages.
        await(() -> adapter(chat).getItemCount() == 45 ? true : null);
        // The adapter holds the newest message first, so the oldest, "Message 1", sits at the last
        // index, 44.
        assertEquals("Message 1", ((ChatAdapter) adapter(chat)).getItem(44).entry.text);
        // The refresh spinner must stop once loading is done.
        await(() -> !swipe.isRefreshing() ? true : null);
    }

    /** The chat screen as a chat push opens it. */
    private Activity openChatWithBob() {
        // Bob's provider lists his own badge first; that badge is used as the peer.
        final Badge bobBadge = blocking(bob.badgesList()).items.get(0);
        // Builds the same intent a chat push would build, with the fragment for Ann's badge
        // talking to Bob's.
        final Intent intent = ModalEventActivity.intent(graph.context, app, null,
                ChatFragment.newInstance(myBadge, bobBadge));
        // setup takes the activity through create, start and resume.
        return Robolectric.buildActivity(ModalEventActivity.class, intent).setup().get();
    }

    private static void send(Activity chat, String text) {
        final EditText field = (EditText) chat.findViewById(R.id.messageEditText);
        field.requestFocus();
        // the user types for a while: meanwhile the screen learns whether my messaging is on
        final long typed = System.currentTimeMillis() + 1000;
        // Polls until a second has passed since focusing the field, without blocking the looper
        // that await drives.
        await(() -> System.currentTimeMillis() > typed ? true : null);
        field.setText(text);
        chat.findViewById(R.id.sendButton).performClick();
    }

    /** Taps the failed message and picks 0: retry or 1: cancel. */
    private static void tapFailedBubble(Activity chat, int choice) {
        final RecyclerView list = (RecyclerView) chat.findViewById(R.id.recycler_view);
        // Only a failed bubble has a click listener, so the first visible row whose bubble has one
        // is the failed message.
        for (int i = 0; i < list.getChildCount(); i++) {
            final View bubble = list.getChildAt(i).findViewById(R.id.message_layout);
            if (bubble.hasOnClickListeners()) {
                bubble.performClick();
                ((MenuItemImpl) ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(choice)).invoke();
                return;
            }
        }
        // Reached when no visible row has a clickable bubble.
        throw new AssertionError("no failed message");
    }

    private static RecyclerView.Adapter<?> adapter(Activity chat) {
        return ((RecyclerView) chat.findViewById(R.id.recycler_view)).getAdapter();
    }

    /** My briefcase of that type on the stand-in, if any. */
    private <T> T briefcase(Class<T> type) {
        // Fetches all of Ann's briefcases from the server and returns the first of the wanted
        // type; null makes await keep polling.
        for (Briefcase<?> briefcase : blocking(me.briefcaseSync(null)).items) {
            if (type.isInstance(briefcase)) {
                return type.cast(briefcase);
            }
        }
        return null;
    }

    /**
     * Returns each visible row's message text, followed by its time text when that is visible, in
     * screen order.
     */
    static List<String> texts(Activity activity) {
        final List<String> texts = new ArrayList<>();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // A missing list gives an empty result, so a poll made before layout finds nothing instead
        // of throwing.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            texts.add(String.valueOf(((TextView) list.getChildAt(i).findViewById(R.id.message)).getText()));
            final TextView time = (TextView) list.getChildAt(i).findViewById(R.id.time);
            // Hidden time views are skipped, so their stale text cannot match.
            if (time.getVisibility() == View.VISIBLE) {
                texts.add(String.valueOf(time.getText()));
            }
        }
        return texts;
    }
}
