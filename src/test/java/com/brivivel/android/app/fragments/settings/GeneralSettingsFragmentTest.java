/*
 * Tests the general settings screen opened from my badge: messaging, the notification switches,
 * logout, the legal pages, and changing the email or password. settingsOf signs in with the given
 * email and opens settings. emailOrPassword taps the email-or-password row and picks from its
 * menu, position 0 for email and 1 for password. changePassword fills that form with the given
 * current password and "secret2" as the new one. Results are checked on the server through
 * myProfile(), in app preferences, or by logging in again.
 */
package com.brivivel.android.app.fragments.settings;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivivel.android.app.UserRun;
import com.brivivel.android.app.activities.LogoutActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.conf4t1583.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GeneralSettingsFragmentTest extends UserRun {

    private static ModalActivity settingsOf(String email) {
        signedIn(email, "Ann");
        final ModalActivity settings = mySettings();
        // Lets the settings load before a test reads or taps them.
        settle();
        return settings;
    }

    private static boolean serverSays(String key, String value) {
        // Calls equals on the expected value, so a missing key gives false instead of throwing.
        return value.equals(myProfile().settings.get(key));
    }

    /** The email-or-password row, then the choice at this position of its menu. */
    private static ModalActivity emailOrPassword(ModalActivity settings, int choice) {
        settings.findViewById(R.id.profile_email_pswd_edit_settings).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(choice);
        return follow(ModalActivity.class);
    }

    private static ModalActivity changePassword(String email, String current) {
        // Position 1 is the password form.
        final ModalActivity change = emailOrPassword(settingsOf(email), 1);
        type(change, R.id.current_password, current);
        // The new password, which changingThePassword then logs in with.
        type(change, R.id.new_password, "secret2");
        change.findViewById(R.id.change_password).performClick();
        return change;
    }

    @Test
    public void theGearByMyBadgeOpensMySettings() {
        final ModalActivity settings = settingsOf("ann@example.org");
        assertEquals(settings.getString(R.string.settings), settings.getToolbar().getTitle());
        assertTrue(settings.findViewById(R.id.logout).isShown());
    }

    @Test
    public void privateMessagesTurnOffAndOn() {
        final View messages = settingsOf("bea@example.org").findViewById(R.id.private_messages_switch);
        messages.performClick();
        // Each click flips the switch; the server stores the flag as the string "true", then
        // "false".
        await(() -> serverSays("disable_messaging", "true") ? true : null);
        messages.performClick();
        await(() -> serverSays("disable_messaging", "false") ? true : null);
    }

    @Test
    public void pushAndSoundsTurnOff() {
        settingsOf("cal@example.org").findViewById(R.id.notifications_settings).performClick();
        final ModalActivity notifications = follow(ModalActivity.class);
        settle();
        notifications.findViewById(R.id.push_notifications_switch).performClick();
        notifications.findViewById(R.id.sounds_switch).performClick();
        await(() -> serverSays("disable_push", "true") && serverSays("disable_sounds", "true") ? true : null);
        // The sound flag is also kept in local preferences; the default of true means the wait
        // ends only once it is stored as false.
        await(() -> appPrefs().getBoolean(NotificationSettingsFragment.SETTINGS_SOUND_ENABLED, true) ? null : true);
    }

    @Test
    public void openingTheSettingsChangesNoSetting() {
        settingsOf("ivy@example.org").findViewById(R.id.notifications_settings).performClick();
        follow(ModalActivity.class);
        settle();
        // Opening the settings and notification screens alone must not write any setting to the
        // server.
        assertEquals(Collections.emptyMap(), myProfile().settings);
    }

    @Test
    public void loggingOutForgetsMeAndStartsOver() {
        settingsOf("dot@example.org").findViewById(R.id.logout).performClick();
        confirm();
        // Logging out passes through LogoutActivity before the home screen opens again.
        follow(LogoutActivity.class);
        // The profile id and the cached profile are both dropped from app preferences.
        assertNull(appPrefs().getString("profileId", null));
        assertNull(appPrefs().getString("user_profile", null));
        final MainActivity home = follow(MainActivity.class);
        // The home screen offers sign-up again.
        await(() -> texts(home.findViewById(R.id.create_account_layout)).contains(home.getString(R.string.sign_up)) ? true : null);
    }

    @Test
    public void termsAndPrivacyPolicyAreReadable() {
        final ModalActivity settings = settingsOf("eli@example.org");
        settings.findViewById(R.id.terms_of_services).performClick();
        final ModalActivity terms = follow(ModalActivity.class);
        assertEquals(terms.getString(R.string.terms_of_services), terms.getToolbar().getTitle());
        final WebView page = (WebView) terms.findViewById(R.id.web_view);
        // The terms are loaded into the web view as data with a base URL, so the loaded HTML is
        // checked for its title.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<title>Terms of Service</title>"));
        settings.findViewById(R.id.private_policy).performClick();
        final ModalActivity privacy = follow(ModalActivity.class);
        assertEquals(privacy.getString(R.string.private_policy), privacy.getToolbar().getTitle());
    }

    @Test
    public void changingThePassword() {
        // "secret1" is the password signedIn gives, as the last login in
        // aWrongCurrentPasswordChangesNothing also shows.
        final ModalActivity change = changePassword("fin@example.org", "secret1");
        await(() -> change.isFinishing() ? true : null);
        blocking(social().login("fin@example.org", "secret2"));
    }

    @Test
    public void aWrongCurrentPasswordChangesNothing() {
        final ModalActivity change = changePassword("gus@example.org", "guessed");
        settle();
        assertFalse(change.isFinishing());
        assertEquals(change.getString(R.string.error_please_check_your_current_password), alert());
        // The old password still works after the refused change.
        blocking(social().login("gus@example.org", "secret1"));
    }

    @Test
    public void changingTheEmail() {
        final ModalActivity change = emailOrPassword(settingsOf("hal@example.org"), 0);
        type(change, R.id.current_password, "secret1");
        type(change, R.id.new_email, "hal@new.example.org");
        // The change-email form's submit button uses the same id as the password form's.
        change.findViewById(R.id.change_password).performClick();
        await(() -> change.isFinishing() ? true : null);
        assertEquals("hal@new.example.org", myProfile().social.get("brivivel"));
    }

    @Test
    public void aTwitterProfileAddsAnEmailLogin() {
        signedInWith(SocialNetwork.twitter, "tw-ida", "Ida");
        final ModalActivity settings = mySettings();
        final TextView row = (TextView) settings.findViewById(R.id.profile_email_pswd_edit_settings);
        // A Twitter-only profile has no email login, so the row reads "add email" once the profile
        // has loaded.
        await(() -> settings.getString(R.string.add_email).contentEquals(row.getText()) ? true : null);
        row.performClick();
        final ModalActivity add = follow(ModalActivity.class);
        type(add, R.id.email_edit_text, "ida@example.org");
        type(add, R.id.password_edit_text, "secret1");
        add.findViewById(R.id.add_email_button).performClick();
        await(() -> add.isFinishing() ? true : null);
        // The added email login is stored under the "brivivel" key of the social map.
        assertEquals("ida@example.org", myProfile().social.get("brivivel"));
    }
}
