/*
 * Opens another attendee's profile from the people list and checks what it shows and what its
 * buttons start. zedsProfile creates that attendee only on the first call, guarded by a static
 * flag, and later calls reuse the same account. It then taps the attendee's row and waits for
 * their post to appear. shown narrows text lookups to the content frame. tap clicks a view and
 * returns the intent it started. The last two tests share tapTwitterForTheAlertTitle, which reads
 * the title of the alert raised by the Twitter connect button.
 */
package com.brivivel.android.app.fragments.profiles;

import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.android.app.UserRun;
import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.profile.tags.BadgeTag;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.conf4t1583.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AttendeeProfileFragmentTest extends UserRun {

    /**
     * Static, so it holds across the tests of this class; it is set once the attendee, tag,
     * Twitter link and post have been created.
     */
    private static boolean zedHere;

    /**
     * Zed's profile, opened from the people list, once it shows: Zed works at Zedcorp, likes
     * Android, gives a phone, email and website, links Twitter and has posted.
     */
    private static DetailsActivity zedsProfile() {
        if (!zedHere) {
            // The only tag, which aTagListsTheAttendeesSharingIt taps later.
            final BadgeTag tag = new BadgeTag();
            tag.id = "tag1";
            tag.name = "Android";
            tag.addedAt = new Date();
            // The phone, email and website given here are what the contact buttons' intents are
            // compared against.
            final SocialProvider zed = anotherPhone("zed@example.org", new BadgeAttributes("Zed", null, "Zedcorp", null,
                    "+1 555 0142", "zed@example.org", "zed.example.org", null, null, Collections.singletonList(tag)));
            blocking(zed.profileConnect(SocialNetwork.twitter, "tw-zed"));
            blocking(zed.timelineCreatePost("Hello from Zed", Collections.emptyList()));
            zedHere = true;
        }
        tapRow((RecyclerView) people().findViewById(R.id.recycler_view), "Zed");
        final DetailsActivity profile = follow(DetailsActivity.class);
        // The post's text is the sign that the profile's data has arrived in the content view.
        await(() -> texts(shown(profile)).contains("Hello from Zed") ? true : null);
        settle();
        return profile;
    }

    /** What the screen's content shows (its drawers hold other lists). */
    private static View shown(DetailsActivity activity) {
        // Looks up the view of the fragment in the content frame, so texts in the drawers are not
        // counted.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
    }

    private static Intent tap(DetailsActivity profile, int id) {
        profile.findViewById(id).performClick();
        // Robolectric's application shadow records started activities, so the next one is the
        // intent this click fired.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String tapTwitterForTheAlertTitle() {
        zedsProfile().findViewById(R.id.btnConnectTwitter).performClick();
        await(() -> ShadowDialog.getLatestDialog());
        // Reads the dialog's title view, which is what the two tests compare.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString();
    }

    @Test
    public void anAttendeesProfileShowsWhoTheyAreAndWhatTheyDid() {
        signedIn("ann@example.org", "Ann");
        final DetailsActivity profile = zedsProfile();
        assertEquals("Zed", ((Toolbar) profile.findViewById(R.id.toolbar)).getTitle());
        assertTrue(texts(shown(profile)).contains("Zedcorp"));
    }

    @Test
    public void anAttendeeCanBeCalledMailedVisitedAndAddedToContacts() {
        signedIn("bea@example.org", "Bea");
        final DetailsActivity profile = zedsProfile();
        // In the tel: URI the number is percent-encoded: the plus sign becomes %2B and each space
        // %20.
        assertEquals("tel:%2B1%20555%200142", tap(profile, R.id.btnContactPhone).getDataString());
        assertEquals("mailto:zed@example.org", tap(profile, R.id.btnContactEmail).getDataString());
        assertEquals("http://zed.example.org", tap(profile, R.id.btnContactWebsite).getDataString());
        // Adding a contact starts the contacts insert action, with the name and the raw, unencoded
        // phone number as extras.
        final Intent contact = tap(profile, R.id.btnAddContact);
        assertEquals(ContactsContract.Intents.Insert.ACTION, contact.getAction());
        assertEquals("Zed", contact.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("+1 555 0142", contact.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    @Test
    public void aTagListsTheAttendeesSharingIt() {
        signedIn("cal@example.org", "Cal");
        final ViewGroup tags = (ViewGroup) zedsProfile().findViewById(R.id.tags_layout);
        ((ViewGroup) tags.getChildAt(0)).getChildAt(0).performClick();
        final View list = shown(follow(DetailsActivity.class)).findViewById(R.id.recycler_view);
        await(() -> texts(list).contains("Zed") ? true : null);
        // Exactly two texts, the attendee's name and company, so the list holds this attendee
        // alone.
        assertEquals(Arrays.asList("Zed", "Zedcorp"), texts(list));
    }

    @Test
    public void aLoggedOutUserIsAskedToSignUpBeforeConnecting() {
        // There is no signedIn call here, so the user taps connect while logged out.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.create_profile_or_login), tapTwitterForTheAlertTitle());
        confirm();
        final ModalActivity signUp = follow(ModalActivity.class);
        assertEquals(signUp.getString(R.string.sign_up), signUp.getToolbar().getTitle());
    }

    @Test
    public void aBannedProfileCannotConnect() {
        signedIn("dan@example.org", "Dan");
        // The ban is set after signing in, so the sign-in itself still goes through.
        server.backend().banForTests("dan@example.org");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.profile_restricted), tapTwitterForTheAlertTitle());
    }
}
