/*
 * Walks the forgotten-password path through the UI. codeSentTo registers the account on another
 * phone, opens log-in from the sign-up screen, taps the forgot-password link and requests a code,
 * and ends on the second step; reset then fills that step's code and new password and submits. The
 * tests read the code straight from the test server's backend, so no mail is involved.
 */
package com.brivivel.android.app.fragments.profile;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.brivivel.android.app.UserRun;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.conf4t1583.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A forgotten password: a reset code (ResetPasswordStep1Fragment), then a new one (Step2). */
public class ResetPasswordStepsTest extends UserRun {

    /** The second step, reached from the log-in screen's "forgot password" once a code was sent. */
    private static ModalActivity codeSentTo(String email) {
        // The account has to exist on the server before a reset code can be requested for it.
        anotherPhone(email, badge(email));
        shadowOf(signUpScreen()).clickMenuItem(R.id.login_menu_item);
        final TextView forgot = (TextView) follow(ModalActivity.class).findViewById(R.id.forgot_password_text_view);
        ((Spanned) forgot.getText()).getSpans(0, forgot.length(), ClickableSpan.class)[0].onClick(forgot);
        final ModalActivity step1 = follow(ModalActivity.class);
        type(step1, R.id.email_edit_text, email);
        step1.findViewById(R.id.request_reset_code).performClick();
        final ModalActivity step2 = follow(ModalActivity.class);
        // Step one should close once step two opens, so going back does not return to it.
        assertTrue(step1.isFinishing());
        return step2;
    }

    private static void reset(ModalActivity step2, String code) {
        type(step2, R.id.reset_code, code);
        type(step2, R.id.new_password, "fresh-pass");
        step2.findViewById(R.id.reset_password).performClick();
    }

    @Test
    public void aResetCodeIsSent() {
        final ModalActivity step2 = codeSentTo("kim@example.org");
        assertEquals(step2.getString(R.string.reset_password), step2.getToolbar().getTitle());
        // Only the code's shape is checked: exactly six digits.
        assertTrue(server.backend().resetCodeFor("kim@example.org").matches("\\d{6}"));
    }

    @Test
    public void theCodeSetsANewPassword() {
        final ModalActivity step2 = codeSentTo("lou@example.org");
        reset(step2, server.backend().resetCodeFor("lou@example.org"));
        // The lambda gives null until step two is finishing, so the wait lasts until the reset has
        // come back.
        await(() -> step2.isFinishing() ? true : null);
        assertEquals(step2.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        // Logging in with the new password through the social provider checks that the server kept
        // it.
        blocking(social().login("lou@example.org", "fresh-pass"));
    }
}
