/*
 * Tests the log-in screen using the helpers from UserRun. Each test reaches the screen from the
 * sign-up screen's menu, fills it in or taps it, then follows the next activity and checks the
 * account the app now holds. logIn first creates the account on another phone, so the email
 * already exists on the server. The social case sets up the twitter sign-in through system
 * properties and clears them in finally, so later tests do not inherit them.
 */
package com.brivivel.android.app.fragments;

import android.app.Activity;

import com.brivivel.android.app.UserRun;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.conf4t1583.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * signUpScreen, follow, type, anotherPhone, badge, me, myProfile and await come from UserRun.
 */
public class LoginFragmentTest extends UserRun {

    /** The log-in screen, from the sign-up screen's menu. */
    private static ModalActivity loginScreen() {
        final ModalActivity signup = signUpScreen();
        shadowOf(signup).clickMenuItem(R.id.login_menu_item);
        // follow returns the next started activity of the given class; the log-in screen is
        // another ModalActivity.
        return follow(ModalActivity.class);
    }

    private static ModalActivity logIn(String email, String password) {
        // The account always has the badge Bob, whatever password is typed afterwards, so the
        // wrong-password case still meets an existing email.
        anotherPhone(email, badge("Bob"));
        final ModalActivity login = loginScreen();
        type(login, R.id.email_edit_text, email);
        type(login, R.id.password_edit_text, password);
        // The submit button on the log-in screen uses the sign_up_button id.
        login.findViewById(R.id.sign_up_button).performClick();
        return login;
    }

    @Test
    public void loggingInOpensTheTimelineOfMyEvent() {
        final ModalActivity login = logIn("bob@example.org", "secret1");
        final MainActivity home = follow(MainActivity.class);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof TimeLineFragment);
        // The modal reports RESULT_OK and finishes, which hands over to MainActivity.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
        assertEquals("Bob", me().badge.attrs.name);
    }

    @Test
    public void aWrongPasswordIsTold() {
        final ModalActivity login = logIn("ivy@example.org", "not-hers");
        // await polls until a toast exists; its text must be the incorrect-credentials string, and
        // the screen stays open.
        assertEquals(login.getString(R.string.incorrect_email_or_password), await(ShadowToast::getTextOfLatestToast));
        assertFalse(login.isFinishing());
    }

    @Test
    public void loggingInWithTwitterMakesAProfileThatThenAddsAnEmail() {
        System.setProperty("brivivel.social.twitter.id", "tw-4711");
        System.setProperty("brivivel.social.twitter.name", "Tweety Bird");
        try {
            // No email or password is typed: the twitter button alone creates the profile, and the
            // add-email screen follows.
            loginScreen().findViewById(R.id.all_social_buttons_container).findViewById(R.id.twitter_button).performClick();
            final ModalActivity addEmail = follow(ModalActivity.class);
            assertEquals(addEmail.getString(R.string.add_email), addEmail.getToolbar().getTitle());
            assertEquals("tw-4711", myProfile().social.get("twitter"));
            assertTrue(myProfile().settings.get("twitter_metadata").contains("Tweety Bird"));
        } finally {
            System.clearProperty("brivivel.social.twitter.id");
            System.clearProperty("brivivel.social.twitter.name");
        }
    }
}
