/*
 * Tests editing my badge from settings: name, company, bio, tags, avatar and linked social
 * accounts, each checked against what the server then holds, through me() or myProfile(). myBadge
 * opens the editor and waits until the name field is filled in. save submits and waits for the
 * screen to close. avatar drives the avatar dialog through the camera or gallery, the photo screen
 * and the save, and returns the icon URL that the server stores. The camera and gallery tests
 * first set permissions, camera info or content streams on Robolectric shadows.
 */
package com.brivivel.android.app.fragments.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brivivel.android.app.UserRun;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.activities.PhotoActivity;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.widget.CropImageView;
import com.brivivel.conf4t1583.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventBadgeSettingsFragmentTest extends UserRun {

    /** My badge, as my settings open it for editing, once it shows what it holds. */
    private static ModalActivity myBadge() {
        // The badge editor is reached from the profile-edit row of my settings.
        mySettings().findViewById(R.id.profile_edit_settings).performClick();
        final ModalActivity badge = follow(ModalActivity.class);
        // The name field is filled once the badge has loaded, so while it is empty the wait goes
        // on.
        await(() -> ((EditText) badge.findViewById(R.id.fb_name)).length() > 0 ? true : null);
        settle();
        return badge;
    }

    private static void save(ModalActivity badge) {
        shadowOf(badge).clickMenuItem(R.id.submit);
        // The screen finishing means the save has come back.
        await(() -> badge.isFinishing() ? true : null);
    }

    /**
     * Taps my avatar, picks the row at this position, lets the photo screen give a photo as the
     * user does there, then saves the badge; gives the icon that the server keeps.
     */
    private static String avatar(int row, Action1<PhotoActivity> user) {
        // Passes PICKED as the gallery's answer; it is used only when the row is 1.
        return avatar(row, PICKED, user);
    }

    private static String avatar(int row, Uri picked, Action1<PhotoActivity> user) {
        final ModalActivity badge = myBadge();
        badge.findViewById(R.id.avatar).performClick();
        // Row 0 is the camera and row 1 the gallery, as the tests use them.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(row);
        if (row == 1) { // the gallery answers with the picture the user picks
            final Intent gallery = shadowOf(badge).getNextStartedActivityForResult().intent;
            // The gallery is started through a chooser, so the get-content intent is the one
            // wrapped in its EXTRA_INTENT.
            assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) gallery.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
            // Answers with the picked URI as a successful result.
            shadowOf(badge).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
            // If the dialog is still showing, the picture was refused, and this message names that
            // failure.
            assertFalse("the picture is refused", ShadowDialog.getLatestDialog().isShowing());
        }
        // Peeking leaves the photo screen's request in place, so follow below opens the photo
        // screen from it.
        final Intent request = shadowOf(badge).peekNextStartedActivityForResult().intent;
        final PhotoActivity photo = follow(PhotoActivity.class);
        user.call(photo);
        // Hands the photo screen's result back to the badge, as Android does when that screen
        // returns.
        shadowOf(badge).receiveResult(request, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        settle();
        save(badge);
        // Read after saving, from the server's record of me.
        return me().badge.attrs.icon;
    }

    /**
     * A media-provider document URI; the gallery test registers an input stream for it on the
     * content resolver.
     */
    private static final Uri PICKED = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");

    @Test
    public void completingMyProfileWithATagChecksMeIn() {
        // Registered but without a badge, so the home screen offers to complete the profile.
        blocking(social().register("ann@example.org", "secret1"));
        final MainActivity home = home();
        await(() -> texts(home.findViewById(R.id.create_account_layout)).contains(home.getString(R.string.complete_profile)) ? true : null);
        home.findViewById(R.id.create_account_layout).performClick();
        final ModalActivity badge = follow(ModalActivity.class);
        final ViewGroup tags = (ViewGroup) badge.findViewById(R.id.tags);
        // Waits until the event's three tags are shown.
        await(() -> tags.getChildCount() == 3 ? true : null);
        type(badge, R.id.fb_name, "Ann Lee");
        // The second tag, which the assertion below names.
        tags.getChildAt(1).performClick();
        shadowOf(badge).clickMenuItem(R.id.submit);
        final MainActivity timeline = follow(MainActivity.class);
        // After completing the profile, the home screen opens on the timeline.
        assertTrue(timeline.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof TimeLineFragment);
        assertEquals("Ann Lee", me().badge.attrs.name);
        assertEquals("Backend", me().badge.attrs.tags.get(0).name);
        // Completing the profile with a tag also checks the user in.
        assertTrue(me().checkedIn);
    }

    @Test
    public void editingMyBadge() {
        signedIn("bea@example.org", "Bea");
        final ModalActivity badge = myBadge();
        type(badge, R.id.company, "Acme");
        type(badge, R.id.bio, "Builds apps.");
        save(badge);
        assertEquals("Acme", me().badge.attrs.company);
        assertEquals("Builds apps.", me().badge.attrs.bio);
    }

    @Test
    public void aBadgeWithoutANameIsNotSaved() {
        signedIn("cal@example.org", "Cal");
        final ModalActivity badge = myBadge();
        // An empty name, which the editor must refuse.
        type(badge, R.id.fb_name, "");
        shadowOf(badge).clickMenuItem(R.id.submit);
        settle();
        assertFalse(badge.isFinishing());
        assertEquals(badge.getString(R.string.plase_enter_your_name), alert());
        // The server still holds the name the user signed in with.
        assertEquals("Cal", me().badge.attrs.name);
    }

    @Test
    public void anAvatarFromTheCameraIsUploaded() {
        // Both permissions are granted, so no permission prompt stops the camera path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers a single back-facing camera, so the photo screen has a camera to open.
        ShadowCamera.addCameraInfo(0, back);
        signedIn("dot@example.org", "Dot");
        final String icon = avatar(0, camera -> {
            camera.findViewById(R.id.take_photo).performClick();
            // Waits for the OK button, which appears only after the photo is taken.
            UserRun.<View>await(() -> camera.findViewById(R.id.ok)).performClick();
        });
        // The uploaded avatar is served from the test server's files path.
        assertTrue(icon.startsWith(server.baseUrl() + "files/"));
    }

    @Test
    public void anAvatarFromTheGalleryIsCroppedAndUploaded() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A real 300 by 200 JPEG, so the crop screen has an image to decode.
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(PICKED, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        signedIn("eli@example.org", "Eli");
        final String icon = avatar(1, crop -> {
            // Waits until the crop view holds a bitmap before confirming.
            await(() -> ((CropImageView) crop.findViewById(R.id.image_view)).getCurrentBitmap());
            crop.findViewById(R.id.ok).performClick();
        });
        assertTrue(icon.startsWith(server.baseUrl() + "files/"));
    }

    @Test
    public void anAvatarFromTheGalleryAsAFileIsCroppedAndUploaded() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Written to the cache directory and given as a file URI, not a content URI.
        final File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream jpeg = new FileOutputStream(picked)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        }
        signedIn("fil@example.org", "Fil");
        final String icon = avatar(1, Uri.fromFile(picked), crop -> {
            await(() -> ((CropImageView) crop.findViewById(R.id.image_view)).getCurrentBitmap());
            crop.findViewById(R.id.ok).performClick();
        });
        assertTrue(icon.startsWith(server.baseUrl() + "files/"));
    }

    @Test
    public void connectingAndDisconnectingFacebook() {
        // Set before connecting and cleared in finally so later tests do not see it; the metadata
        // check below expects this name.
        System.setProperty("brivivel.social.facebook.name", "Fay Book");
        try {
            signedIn("fay@example.org", "Fay");
            final ModalActivity badge = myBadge();
            badge.findViewById(R.id.facebook_checkbox).performClick();
            // Waits until the profile's social map holds a Facebook entry.
            await(() -> myProfile().social.get("facebook"));
            assertTrue(myProfile().settings.get("facebook_metadata").contains("Fay Book"));
            settle();
            badge.findViewById(R.id.facebook_checkbox).performClick();
            // Disconnecting asks for confirmation first.
            confirm();
            // Gives null while the Facebook key remains and true once it is gone.
            await(() -> myProfile().social.containsKey("facebook") ? null : true);
        } finally {
            System.clearProperty("brivivel.social.facebook.name");
        }
    }

    @Test
    public void theLastLoginCannotBeDisconnected() {
        // Facebook is this account's only login.
        signedInWith(SocialNetwork.facebook, "fb-gus", "Gus");
        final ModalActivity badge = myBadge();
        badge.findViewById(R.id.facebook_checkbox).performClick();
        confirm();
        // A literal message, not a string resource.
        assertEquals("Can not disconnect last Social Network.", await(ShadowToast::getTextOfLatestToast));
        // The Facebook link is unchanged.
        assertEquals("fb-gus", myProfile().social.get("facebook"));
    }
}
