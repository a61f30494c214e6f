/*
 * Checks that a user can edit their own timeline post. Another attendee is set up on an install of
 * its own to read the timeline, and this phone's user signs in and posts a draft through the app's
 * SocialProvider. The home timeline's row menu then opens the editor. The edited text must show on
 * this phone's timeline and later reach the server, where the other attendee's provider reads it
 * back.
 */
package com.brivivel.android.app.fragments.create_post;

import android.widget.EditText;

import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.model.timeline.TimeLinePost;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.standin.StandInServer;
import com.brivivel.conf4t1583.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brivivel.android.app.fragments.TimelineRun.*;
import static com.brivivel.android.app.providers.StandInGraph.blocking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditMessageFragmentTest {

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
    public void editsMyPost() {
        // Reads the timeline from its own provider, as a second phone would, so the server's copy
        // can be checked apart from this phone's.
        final SocialProvider reader = otherAttendee("Rea Reader");
        final SocialProvider me = signIn("Eddie Editor");
        // Posted before home() opens, so the timeline loads the draft when the home screen starts.
        blocking(me.timelineCreatePost("first draft", null));
        final MainActivity home = home();
        // Waits for the draft's text, climbs to its row in the RecyclerView and opens that row's
        // menu through its more button.
        openMenu(row(awaitText(home, "first draft")).findViewById(R.id.moreButton));
        clickPopupItem(home.getString(R.string.edit));
        final DetailsActivity editor = follow(home);
        assertTrue(content(editor) instanceof EditMessageFragment);
        final EditText text = (EditText) editor.findViewById(R.id.message_edit_text);
        assertEquals("first draft ", text.getText().toString());
        text.setText("second draft");
        // Sending finishes the editor straight away; the upload is not waited for here.
        shadowOf(editor).clickMenuItem(R.id.send_send_send);
        assertTrue(editor.isFinishing());

        awaitText(home, "second draft");   // at once, while it is sent
        // The newest post is first in the reader's fetch, so item 0 is polled until its text is
        // the edited one.
        await(() -> "second draft".equals(((TimeLinePost) blocking(reader.timelineFetch(null)).getItems().get(0)).entry.attrs.text));
    }
}
