package com.brivivel.android.app.adapters.timeline;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLinePost;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.standin.StandInServer;
import com.brivivel.conf4t1583.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.brivivel.android.app.fragments.TimelineRun.*;
import static com.brivivel.android.app.providers.StandInGraph.blocking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContentViewHolderTest {

    /**
     * Started once in start() and stopped once in stop(), and nothing here clears it in between,
     * so posts from one test stay on it for later tests; each test uses its own texts and names.
     */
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
    public void likesAndUnlikesAPost() {
        final SocialProvider bob = otherAttendee("Bob Liked");
        // timelineCreatePost returns an array, and its first element serves as the post id for the
        // thread lookups below.
        final String id = blocking(bob.timelineCreatePost("like me", null))[0];
        signIn("Lia Liker");
        final MainActivity home = home();
        // The like button is looked up inside the row that shows the text, not across the whole
        // screen.
        final TextView like = (TextView) row(awaitText(home, "like me")).findViewById(R.id.likeButton);
        like.performClick();
        // After a like the button shows the count "1"; after the unlike below, its text becomes
        // empty.
        await(() -> "1".equals(like.getText().toString()));
        // The count is read from the author's side of the server, not from the screen.
        assertEquals(1, blocking(bob.fetchTimelinePostThread(id)).likes.size());
        like.performClick();
        await(() -> like.getText().length() == 0);
        assertEquals(0, blocking(bob.fetchTimelinePostThread(id)).likes.size());
    }

    @Test
    public void hidesAndShowsAgainMyPost() {
        // Bob is the reader whose timeline must stop listing the post while it is hidden.
        final SocialProvider bob = otherAttendee("Bob Viewer");
        final SocialProvider me = signIn("Hugo Hider");
        blocking(me.timelineCreatePost("hide me", null));
        final MainActivity home = home();
        final View row = row(awaitText(home, "hide me"));
        openMenu(row.findViewById(R.id.moreButton));
        clickPopupItem(home.getString(R.string.hide));
        // The test waits for an AlertDialog to be shown after the hide, then checks the server.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(serverTexts(bob).contains("hide me"));
        // The row is looked up again on every probe instead of reusing the earlier reference, and
        // the check passes once its hidden layout is visible.
        await(() -> row(text(home.findViewById(android.R.id.content), "hide me")).findViewById(R.id.hidden_layout).getVisibility() == View.VISIBLE);

        openMenu(row(text(home.findViewById(android.R.id.content), "hide me")).findViewById(R.id.moreButton));
        clickPopupItem(home.getString(R.string.unhide));
        await(() -> serverTexts(bob).contains("hide me"));
    }

    @Test
    public void reportsAnotherAttendeesPost() {
        final SocialProvider bob = otherAttendee("Bob Rude");
        blocking(bob.timelineCreatePost("rude words", null));
        // get(0) takes Bob's newest post as the first item of his own timeline fetch.
        final String id = blocking(bob.timelineFetch(null)).getItems().get(0).id;
        // two attendees reported it already; the third report hides it
        blocking(otherAttendee("Ann First").contentMarkInappropriate(id));
        blocking(otherAttendee("Ben Second").contentMarkInappropriate(id));
        // The reader is created before the third report, so its fetch shows the result of that
        // report.
        final SocialProvider reader = otherAttendee("Cy Reader");
        signIn("Rae Reporter");
        final MainActivity home = home();
        openMenu(row(awaitText(home, "rude words")).findViewById(R.id.moreButton));
        clickPopupItem(home.getString(R.string.mark_as_inappropriate));
        await(() -> !serverTexts(reader).contains("rude words"));
    }

    /**
     * Only TimeLinePost items are collected, and each contributes entry.attrs.text; every other
     * kind of timeline item is skipped.
     */
    private static List<String> serverTexts(SocialProvider reader) {
        final List<String> texts = new ArrayList<>();
        for (AbstractTimeLineContentItem item : blocking(reader.timelineFetch(null)).getItems()) {
            if (item instanceof TimeLinePost) {
                texts.add(((TimeLinePost) item).entry.attrs.text);
            }
        }
        return texts;
    }
}
