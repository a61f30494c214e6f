/*
 * Covers the post details screen: commenting, editing one's own reply, and the likers list, all
 * against a StandInServer shared by the class. In each test another attendee creates the post
 * through a SocialProvider; the viewer then signs in and opens the post from the home timeline
 * through openDetails. Results are checked on screen and also by reading the thread back from the
 * server as the author.
 */
package com.brivivel.android.app.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.standin.StandInServer;
import com.brivivel.conf4t1583.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.brivivel.android.app.fragments.TimelineRun.*;
import static com.brivivel.android.app.providers.StandInGraph.blocking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PostDetailsFragmentTest {

    private static StandInServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = startServer();
    }

    @AfterClass
    public static void stop() {
        stopServer(server);
    }

    @Test
    public void commentsOnAPost() {
        final SocialProvider bob = otherAttendee("Bob Asker");
        // timelineCreatePost yields an array whose first element is the new post's id, which the
        // test later uses to read the thread back.
        final String id = blocking(bob.timelineCreatePost("any questions?", null))[0];
        signIn("Cora Commenter");
        final DetailsActivity details = openDetails("any questions?");
        ((EditText) details.findViewById(R.id.messageEditText)).setText("yes, one");
        details.findViewById(R.id.sendButton).performClick();
        awaitText(details, "yes, one");
        // Reading as Bob proves the reply reached the server, not only the screen.
        assertEquals("yes, one", blocking(bob.fetchTimelinePostThread(id)).replies.get(0).text);
    }

    @Test
    public void editsMyComment() {
        final SocialProvider bob = otherAttendee("Bob Asker");
        final String id = blocking(bob.timelineCreatePost("what time?", null))[0];
        // signIn returns the viewer's provider, so the reply at nine is made as Ed before the
        // screen opens.
        blocking(signIn("Ed Comment").replyTo(id, "at nine", null));
        final DetailsActivity details = openDetails("what time?");
        tap(awaitText(details, "at nine"));
        final AlertDialog menu = await(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        menu.getListView().performItemClick(null, 0, 0);   // Edit reply
        final EditText comment = (EditText) details.findViewById(R.id.messageEditText);
        // Edit mode fills the message box with the old text; waiting for it keeps the new text
        // from being overwritten by that prefill.
        await(() -> comment.getText().toString().equals("at nine"));
        comment.setText("at ten");
        details.findViewById(R.id.sendButton).performClick();
        awaitText(details, "at ten");
        final TimelineDetails thread = blocking(bob.fetchTimelinePostThread(id));
        // A single reply: sending replaced the old reply instead of adding a second one.
        assertEquals(1, thread.replies.size());
        assertEquals("at ten", thread.replies.get(0).text);
    }

    @Test
    public void showsWhoLikedAPost() {
        final SocialProvider bob = otherAttendee("Bob Liked");
        final String id = blocking(bob.timelineCreatePost("like it?", null))[0];
        blocking(otherAttendee("Carl Liker").like(id, null));
        signIn("Lou Looker");
        final DetailsActivity details = openDetails("like it?");
        // The like button shows the count, which reads 1 once Carl's like is loaded.
        await(() -> "1".equals(((android.widget.TextView) details.findViewById(R.id.likeButton)).getText().toString()));
        details.findViewById(R.id.likeBadgesLayout).performClick();
        // follow(details) returns the activity that the details screen starts next.
        final DetailsActivity likers = follow(details);
        assertTrue(content(likers) instanceof LikesListFragment);
        awaitText(likers, "Carl Liker");

        blocking(bob.contentHide(id));   // meanwhile the author takes the post down
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) likers.findViewById(R.id.swipe_layout);
        swipe.setRefreshing(true);   // the user pulls the list down
        EventsListFragmentTest.pull(likers);
        await(() -> !swipe.isRefreshing());   // the thread is gone: the spinner stops, the list stays
        awaitText(likers, "Carl Liker");
    }

    /**
     * Taps the timeline row that shows the given text, checks that PostDetailsFragment is the
     * content, and waits until the text appears there too.
     */
    private DetailsActivity openDetails(String text) {
        final MainActivity home = home();
        tap(awaitText(home, text));
        final DetailsActivity details = follow(home);
        assertTrue(content(details) instanceof PostDetailsFragment);
        awaitText(details, text);
        return details;
    }
}
