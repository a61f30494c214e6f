/*
 * Checks the full-screen photo view against a StandInServer started once for the class, using
 * TimelineRun helpers for sign-in, waiting and view search. Another attendee posts a photo; the
 * viewer taps its timeline row, and the test builds FullScreenActivity from the intent the home
 * screen started. Resuming that activity must fetch the photo thread again without recycling the
 * bitmap on screen. A reload that fails must not be sent again.
 */
package com.brivivel.android.app.fragments;

import android.graphics.Bitmap;

import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.standin.StandInServer;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import static com.brivivel.android.app.fragments.TimelineRun.*;
import static com.brivivel.android.app.providers.StandInGraph.blocking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailsFragmentTest {

    /**
     * Static because the class-level setup and teardown are static; every test in the class shares
     * this server and its call counts.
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
    public void showsAPhotoFullScreenWithItsOwner() {
        final SocialProvider bob = otherAttendee("Bob Photographer");
        // The image URL points at the server's own img path; blocking waits until the post exists.
        blocking(bob.timelineCreatePhoto("Stage at night", server.baseUrl() + "img/stage.png", Collections.emptyList()));
        signIn("Vi Viewer");
        final MainActivity home = home();
        final android.view.View row = row(awaitText(home, "Stage at night"));
        await(row::hasOnClickListeners);   // once the picture is in
        row.performClick();
        // Robolectric records started activities without launching them, so the test builds one
        // from the captured intent and calls setup on it.
        final ActivityController<FullScreenActivity> full = Robolectric.buildActivity(FullScreenActivity.class,
                await(() -> shadowOf(home).getNextStartedActivity())).setup();
        awaitText(full.get(), "Bob Photographer");
        final SubsamplingScaleImageView image = find(full.get().findViewById(android.R.id.content), SubsamplingScaleImageView.class);
        // getSWidth is the source image width, which becomes positive once the image is decoded.
        await(() -> image.getSWidth() > 0);
        // leaving and coming back loads the photo's details again, and Picasso hands the same cached bitmap
        final int fetches = server.calls("content.photo.fetchThread");
        full.pause().resume();
        await(() -> server.calls("content.photo.fetchThread") > fetches);
        idle(500);
        // Reads the view's private bitmap field; a recycled bitmap would mean the cached one was
        // freed while still on screen.
        assertFalse(ReflectionHelpers.<Bitmap>getField(image, "bitmap").isRecycled());
        // a reload that fails is logged and not sent again (the server counts only calls it answers)
        server.failNext("content.photo.fetchThread", 1);
        // Counted after failNext is set, so the failed call leaves the count unchanged.
        final int reloads = server.calls("content.photo.fetchThread");
        full.pause().resume();
        idle(1000);
        // Equal counts mean that no retry was answered during the second of idling.
        assertEquals(reloads, server.calls("content.photo.fetchThread"));
    }
}
