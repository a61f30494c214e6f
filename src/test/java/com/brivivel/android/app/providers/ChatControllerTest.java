/*
 * Signs up two users, Ann and Bob, each with a separate SocialProvider, against one StandInServer,
 * then sends chat from Ann's ChatController to Bob's badge. The first test checks that the message
 * shown at once is replaced by the server's copy and that Bob's ChatReactiveDataset fetches it.
 * The second passes a messaging-off flag and checks that the message fails locally with a toast
 * and that Bob's fetch is empty. setUp numbers the users for each test, so every test gets fresh
 * accounts and preference stores on the shared server.
 */
package com.brivivel.android.app.providers;

import android.content.SharedPreferences;

import com.brivivel.android.app.model.chat.Message;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.providers.datasets.ChatReactiveDataset;
import com.brivivel.android.standin.StandInServer;
import com.brivivel.conf4t1583.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import static com.brivivel.android.app.providers.StandInGraph.await;
import static com.brivivel.android.app.providers.StandInGraph.blocking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * ChatController sends a message between two attendees of the stand-in's event, and the other side
 * fetches it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatControllerTest {

    private static StandInServer server;
    /**
     * Makes email addresses and preference names unique across tests, because the server and its
     * accounts outlive a single test.
     */
    private static int users;

    private StandInGraph graph;
    private SharedPreferences annPrefs;
    private SocialProvider ann;
    /**
     * Ann is kept as a Badge because setData takes her own side as a Badge; Bob is only needed as
     * an id.
     */
    private Badge annBadge;
    private SharedPreferences bobPrefs;
    private SocialProvider bob;
    private String bobBadge;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGraph.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGraph.stopServer(server);
    }

    @Before
    public void setUp() {
        graph = new StandInGraph();
        users++;
        annPrefs = graph.prefs("ann" + users);
        ann = graph.socialProvider(annPrefs);
        annBadge = new Badge();
        annBadge.id = StandInGraph.signUpAndCheckIn(ann, "ann" + users + "@test.example", "Ann");
        // This comes after Ann's sign-up and before Bob's provider is created, so each user is set
        // up on a separate install.
        graph.newInstall(); // Bob on his own phone
        bobPrefs = graph.prefs("bob" + users);
        bob = graph.socialProvider(bobPrefs);
        bobBadge = StandInGraph.signUpAndCheckIn(bob, "bob" + users + "@test.example", "Bob");
    }

    @Test
    public void sendsAMessageThatTheOtherSideFetches() {
        final ChatController controller = graph.chatController(graph.chatDataset(annPrefs, ann), ann);
        // The last argument is the messaging-off flag; false lets the message go to the server.
        controller.setData(graph.context, annBadge, bobBadge, Observable.just(false));
        final List<List<Message>> updates = new ArrayList<>();
        controller.chatUpdates().subscribe(updates::add);
        // Waiting for the first update before sending means the lists checked later are the ones
        // that follow the send.
        await(() -> updates.isEmpty() ? null : true);

        controller.send("Hello Bob");

        // shown at once while sending, then replaced by the message the server keeps
        final List<Message> sent = await(() -> {
            // Only the newest list is checked, since earlier ones may still hold the FakeMessage.
            final List<Message> last = updates.get(updates.size() - 1);
            return !last.isEmpty() && !(last.get(0) instanceof ChatController.FakeMessage) ? last : null;
        });
        assertEquals(1, sent.size());
        assertEquals("Hello Bob", sent.get(0).entry.text);

        final ChatReactiveDataset bobChat = graph.chatDataset(bobPrefs, bob);
        // Loads Bob's conversations first. The lookup below is keyed by Ann's badge id, and
        // first() takes its current list.
        blocking(bobChat.update(null, null, -1));
        final List<Message> received = blocking(bobChat.getConversationUpdates(annBadge.id).first());
        assertEquals(sent.get(0).id, received.get(0).id);
        // The server's copy is addressed to Bob's badge.
        assertEquals(bobBadge, received.get(0).entry.toBadge.id);
    }

    @Test
    public void withMessagingOffTheMessageFailsWithoutReachingTheServer() {
        final ChatController controller = graph.chatController(graph.chatDataset(annPrefs, ann), ann);
        // true turns messaging off.
        controller.setData(graph.context, annBadge, bobBadge, Observable.just(true));
        final List<List<Message>> updates = new ArrayList<>();
        controller.chatUpdates().subscribe(updates::add);

        controller.send("Hello?");

        final Message failed = await(() -> {
            // No initial update was awaited here, so the list may still be empty when polling
            // starts.
            final List<Message> last = updates.isEmpty() ? null : updates.get(updates.size() - 1);
            return last != null && !last.isEmpty() && ChatController.isFailed(last.get(0)) ? last.get(0) : null;
        });
        assertEquals("Hello?", failed.entry.text);
        // Robolectric's ShadowToast records the text of the latest toast shown.
        assertEquals(graph.context.getString(R.string.messaging_disabled_error_message), ShadowToast.getTextOfLatestToast());
        // Bob's own fetch being empty shows the message never reached the server.
        assertTrue(blocking(bob.chatFetch()).getItems().isEmpty());
    }
}
