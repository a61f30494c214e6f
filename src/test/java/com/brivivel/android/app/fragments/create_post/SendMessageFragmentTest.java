/*
 * Drives the compose screens opened from the home timeline: a text post with the app's hashtag
 * that can also go to Twitter, photo posts through the camera screen and the uploader, and
 * mentions picked from the attendee list. Each test sets up its accounts with TimelineRun, adding
 * other attendees on their own installs first and then this phone's user. It opens home and
 * reaches the compose screen through write or shoot, and pickMention moves to the mentions list
 * and back. Results are checked on this phone's timeline and, through serverItem, serverText and
 * serverPhoto, on the timeline another attendee fetches from the server the class shares.
 */
package com.brivivel.android.app.fragments.create_post;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.PhotoActivity;
import com.brivivel.android.app.fragments.MentionsFragment;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLineDisplayGroup;
import com.brivivel.android.app.model.timeline.TimeLinePost;
import com.brivivel.android.app.model.timeline.attachment.Mention;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.android.standin.StandInServer;
import com.brivivel.conf4t1583.R;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.brivivel.android.app.fragments.TimelineRun.*;
import static com.brivivel.android.app.providers.StandInGraph.blocking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SendMessageFragmentTest {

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
    public void postsAMessageWithTheAppsHashtagsAndSharesItOnTwitter() {
        final SocialProvider reader = otherAttendee("Rea Reader");
        signIn("Pat Poster");
        final MainActivity home = home();
        final DetailsActivity compose = write(home);
        final EditText text = (EditText) compose.findViewById(R.id.message_edit_text);
        final TextView left = (TextView) compose.findViewById(R.id.chars_left_text_view);
        // The field holds only " #summit", 8 characters; typing "Hello summit" adds 12 more, so
        // the count goes from 132 to 120.
        assertEquals("132 characters left", left.getText().toString());
        // The cursor starts before the hashtag, so the text becomes "Hello summit #summit".
        text.getText().insert(text.getSelectionStart(), "Hello summit");
        assertEquals("120 characters left", left.getText().toString());

        final CheckBox twitter = (CheckBox) compose.findViewById(R.id.twitter_checkbox);
        twitter.performClick();
        // TimelineRun.await treats Boolean.FALSE as no value, so this keeps running the looper
        // until the box is checked.
        await(twitter::isChecked);   // after signing in to Twitter
        // Taken while the compose screen is still open, so the Twitter network's posted messages
        // can still be read after the screen finishes.
        final SocialNetworkManager networks = (SocialNetworkManager) compose.getSupportFragmentManager()
                .findFragmentByTag(SocialManagerUtils.SN_MANAGER_TAG);
        shadowOf(compose).clickMenuItem(R.id.send_send_send);
        await(compose::isFinishing);

        awaitText(home, "Hello summit #summit");
        await(() -> serverText(reader, 0).equals("Hello summit #summit"));
        // Exactly one message reached Twitter, with the same text as the timeline post.
        assertEquals(Collections.singletonList("Hello summit #summit"), networks.getTwitterSocialNetwork().getPostedMessages());
    }

    @Test
    public void postsAPhotoFromTheCameraThroughTheUploader() throws Exception {
        final SocialProvider reader = otherAttendee("Rea Reader");
        signIn("Phil Photo");
        final MainActivity home = home();
        final DetailsActivity compose = shoot(home);
        final EditText text = (EditText) compose.findViewById(R.id.message_edit_text);
        // The hashtag is filled in some time after the screen opens; inserting at 0 then puts the
        // title before it.
        await(() -> text.getText().toString().equals(" #summit"));
        text.getText().insert(0, "Main stage");
        shadowOf(compose).clickMenuItem(R.id.send_send_send);

        // The photo is matched by its title, which is the whole message with the hashtag.
        final TimeLineDisplayGroup posted = await(() -> serverPhoto(reader, "Main stage #summit"));
        final String url = posted.entry.get(0).entry.attrs.url;
        // The photo's URL must point at this class's server, not at another host.
        assertTrue(url, url.startsWith(server.baseUrl()));
        // the stand-in serves the uploaded JPEG at that URL
        final byte[] served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        // 0xFF followed by 0xD8 are the two bytes that open every JPEG file.
        assertEquals(0xFF, served[0] & 0xFF);
        assertEquals(0xD8, served[1] & 0xFF);
        awaitText(home, "Main stage #summit");
    }

    @Test
    public void showsTwoPhotosPostedOneAfterTheOther() {
        signIn("Sue Shooter");
        final MainActivity home = home();
        // Each test shares this server, so the failure count is set back to 0 in finally, even
        // when the test fails.
        server.failNext("timeline.fetch", 100);   // the timeline can't be reloaded meanwhile
        try {
            // Both photos are posted from the same home before anything is checked, so the second
            // post is sent while the first may still be uploading.
            for (String title : Arrays.asList("Left wing", "Right wing")) {
                final DetailsActivity compose = shoot(home);
                final EditText text = (EditText) compose.findViewById(R.id.message_edit_text);
                await(() -> text.getText().toString().equals(" #summit"));
                text.getText().insert(0, title);
                shadowOf(compose).clickMenuItem(R.id.send_send_send);
            }
            awaitText(home, "Left wing #summit");
            awaitText(home, "Right wing #summit");   // both shown from this phone's own copies, which have no id yet
        } finally {
            server.failNext("timeline.fetch", 0);
        }
    }

    @Test
    public void mentionsAnAttendeePickedFromTheList() {
        final SocialProvider mara = otherAttendee("Mara Mention");
        // A second attendee makes the list longer, so the query "mar" must narrow it down to
        // Mara's one match; pickMention waits for exactly one row.
        otherAttendee("Nils Other");
        signIn("Tom Tagger");
        final MainActivity home = home();
        final DetailsActivity compose = write(home);
        final EditText text = (EditText) compose.findViewById(R.id.message_edit_text);
        text.getText().insert(0, "Thanks ");
        // The "@" goes right after "Thanks " at index 7, and typing it opens the mentions list.
        text.getText().insert(7, "@");
        final EditText back = pickMention(compose, "mar");
        // The picked name replaces the typed "@" and the query in the message.
        await(() -> back.getText().toString().startsWith("Thanks Mara Mention"));
        shadowOf(compose).clickMenuItem(R.id.send_send_send);

        await(() -> serverText(mara, 0).startsWith("Thanks Mara Mention"));
        // The first attachment of the server's post is the mention, and its id must be Mara's
        // attendee id.
        final Mention mention = (Mention) ((TimeLinePost) serverItem(mara, 0)).entry.attachments.get(0);
        assertEquals(blocking(mara.attendeeMe()).id, mention.id);
    }

    @Test
    public void editsAMentionThatAnotherMentionFollows() {
        otherAttendee("Vera Vale");
        otherAttendee("Walt Wren");
        otherAttendee("Yann Yoder");
        signIn("Una Editor");
        final MainActivity home = home();
        final DetailsActivity compose = write(home);
        final EditText first = (EditText) compose.findViewById(R.id.message_edit_text);
        first.getText().insert(0, "Hi ");
        first.getText().insert(3, "@");
        EditText text = pickMention(compose, "vera");
        // Inserted at the selection end, which sits just after the name that was picked.
        text.getText().insert(text.getSelectionEnd(), "and ");
        text.getText().insert(text.getSelectionEnd(), "@");
        text = pickMention(compose, "walt");
        // Two spaces separate "Walt Wren" from "#summit" in the expected text.
        assertEquals("Hi Vera Vale and Walt Wren  #summit", text.getText().toString());
        // "Hi " fills indexes 0 to 2, so index 5 falls inside "Vera Vale", which runs from index 3
        // to 11.
        text.setSelection(5);   // the cursor on Vera's mention opens the picker to change it
        await(() -> content(compose) instanceof MentionsFragment);
        ((EditText) compose.findViewById(R.id.mention)).setText("@");   // its query cleared
        // Yann takes Vera's place and Walt's mention stays as it was.
        assertEquals("Hi Yann Yoder and Walt Wren  #summit", pickMention(compose, "yann").getText().toString());
    }

    /** Opens the message screen from the timeline; returns it once its field holds the event's hashtag. */
    private static DetailsActivity write(MainActivity home) {
        home.findViewById(R.id.post_message_button).performClick();
        final DetailsActivity compose = follow(home);
        final EditText text = (EditText) compose.findViewById(R.id.message_edit_text);
        // Waits until the event's hashtag is filled in, so later inserts land in a field that
        // holds it.
        await(() -> text.getText().toString().equals(" #summit"));
        return compose;
    }

    /** Takes a photo with the phone's camera from the timeline; returns the screen that posts it. */
    private static DetailsActivity shoot(MainActivity home) {
        final Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);   // this phone has a camera
        // Permissions are granted before the tap, so no permission request interrupts the camera
        // flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.post_photo_button).performClick();
        // The home screen starts the camera screen for a result; the intent is polled until it is
        // there.
        final ShadowActivity.IntentForResult camera = await(() -> shadowOf(home).getNextStartedActivityForResult());
        // The camera screen is built from the started intent, as the system would open it.
        final PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, camera.intent).setup().get();
        photo.findViewById(R.id.take_photo).performClick();
        await(() -> photo.<android.view.View>findViewById(R.id.ok)).performClick();   // the shot, cropped
        assertTrue(photo.isFinishing());
        // The photo screen's result is handed back to home. Home then starts the compose screen,
        // which follow opens.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, shadowOf(photo).getResultIntent());
        return follow(home);
    }

    /** Types the query in the mentions list that is open, picks its one match and returns the message field. */
    private static EditText pickMention(DetailsActivity compose, String query) {
        await(() -> content(compose) instanceof MentionsFragment);
        ((EditText) compose.findViewById(R.id.mention)).append(query);
        final ListView list = (ListView) compose.findViewById(R.id.list);
        // The list is filled as the query is typed, and is polled until exactly one row matches.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // getView builds a real row view for the click, as a tap on the list would pass.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        await(() -> content(compose) instanceof SendMessageFragment);
        final EditText text = (EditText) compose.findViewById(R.id.message_edit_text);
        // Matched in lower case, because the query "mar" appears in the picked name only as "mara
        // mention".
        await(() -> text.getText().toString().toLowerCase().contains(query));
        return text;
    }

    /** The item at the index of the timeline that the reader fetches, or null while it holds fewer. */
    private static AbstractTimeLineContentItem serverItem(SocialProvider reader, int index) {
        final List<AbstractTimeLineContentItem> items = blocking(reader.timelineFetch(null)).getItems();
        return index < items.size() ? items.get(index) : null;
    }

    /** The photo with the given title on the timeline that the reader fetches, or null while there is none. */
    private static TimeLineDisplayGroup serverPhoto(SocialProvider reader, String title) {
        for (AbstractTimeLineContentItem item : blocking(reader.timelineFetch(null)).getItems()) {
            // Only the first entry of each photo group is compared against the title.
            if (item instanceof TimeLineDisplayGroup && title.equals(((TimeLineDisplayGroup) item).entry.get(0).entry.attrs.title)) {
                return (TimeLineDisplayGroup) item;
            }
        }
        return null;
    }

    private static String serverText(SocialProvider reader, int index) {
        final AbstractTimeLineContentItem item = serverItem(reader, index);
        // Gives "" when there is no item at that index or the item is not a post, so the polled
        // equals and startsWith checks stay false instead of failing on null.
        return item instanceof TimeLinePost ? ((TimeLinePost) item).entry.attrs.text : "";
    }
}
