/*
 * Tests the sign-up screen end to end. signUp types an email and password and taps the button,
 * then returns the same activity so a test can retry on it. The cases are a success that leads on
 * to completing the profile, a password that is too short, an email that is already registered,
 * and a server that accepts only invited addresses. The invite list is server-wide state, so its
 * test restores it in a finally block.
 */
package com.brivivel.android.app.fragments.profile;

import android.widget.EditText;

import com.brivivel.android.app.UserRun;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.conf4t1583.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SignupFragmentTest extends UserRun {

    /**
     * Returns its argument, so a test can call it again on the same screen after a refusal.
     */
    private static ModalActivity signUp(ModalActivity signup, String email, String password) {
        type(signup, R.id.email_edit_text, email);
        type(signup, R.id.password_edit_text, password);
        signup.findViewById(R.id.sign_up_button).performClick();
        return signup;
    }

    @Test
    public void signingUpLeadsToCompletingTheProfile() {
        final ModalActivity signup = signUp(signUpScreen(), "ann@example.org", "secret1");
        final ModalActivity complete = follow(ModalActivity.class);
        assertEquals(complete.getString(R.string.complete_profile), complete.getToolbar().getTitle());
        assertTrue(signup.isFinishing());
        // The email login is stored under the "brivivel" key of the profile's social map.
        assertEquals("ann@example.org", myProfile().social.get("brivivel"));
    }

    @Test
    public void aPasswordNeedsSixCharacters() {
        // Five characters, one fewer than the six the test requires.
        final ModalActivity signup = signUp(signUpScreen(), "bo@example.org", "12345");
        // Lets pending work run so that the field's error is set before it is read.
        settle();
        final EditText password = (EditText) signup.findViewById(R.id.password_edit_text);
        assertEquals(signup.getString(R.string.password_is_too_short), String.valueOf(password.getError()));
        assertFalse(signup.isFinishing());
        // Six characters are accepted on the same screen without reopening it.
        signUp(signup, "bo@example.org", "123456");
        follow(ModalActivity.class);
        assertTrue(signup.isFinishing());
    }

    @Test
    public void anEmailAlreadyUsedLeadsToLoggingInWithIt() {
        // Registers this email first, so the sign-up below runs into an existing account.
        anotherPhone("cy@example.org", badge("Cy"));
        final ModalActivity signup = signUp(signUpScreen(), "cy@example.org", "secret2");
        await(() -> ShadowDialog.getLatestDialog());
        assertEquals(signup.getString(R.string.this_email_is_already_used_error), alert());
        // Accepting the alert leads to the log-in screen with the email already filled in.
        confirm();
        final ModalActivity login = follow(ModalActivity.class);
        assertEquals(login.getString(R.string.log_in), login.getToolbar().getTitle());
        assertEquals("cy@example.org", ((EditText) login.findViewById(R.id.email_edit_text)).getText().toString());
    }

    @Test
    public void aClosedRegistrationIsExplained() {
        // Only the listed address may register, so the sign-up below is refused.
        server.backend().inviteOnlyForTests("vip@example.org");
        try {
            final ModalActivity signup = signUp(signUpScreen(), "dan@example.org", "secret1");
            assertEquals(signup.getString(R.string.error_not_in_invite_list), await(ShadowToast::getTextOfLatestToast));
            assertFalse(signup.isFinishing());
        } finally {
            // Runs in finally, so the invite restriction set above is undone even when an
            // assertion fails.
            server.backend().inviteOnlyForTests();
        }
    }
}
