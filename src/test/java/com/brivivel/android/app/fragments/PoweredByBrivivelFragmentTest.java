/*
 * Tests the about screen of a single-event build. The screen is reached from the left menu's
 * powered_by container, or opened directly through BaseMainActivity.intent. Taps on contact rows
 * are checked through the intents Robolectric records, not by launching other apps. The demo form
 * must reject ann.example.com as an email; once the email is valid, it must show its success view
 * and leave one request on the server's backend.
 */
package com.brivivel.android.app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivel.android.app.activities.BaseMainActivity;
import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.conf4t1583.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.brivivel.android.app.activities.AppStartTest.open;
import static com.brivivel.android.app.fragments.AppDriver.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * About this app, from the left menu: the app's id, contacting support, requesting a demo.
 */
@RunWith(RobolectricTestRunner.class)
public class PoweredByBrivivelFragmentTest {

    /**
     * A new single-event AppDriver for each test; the demo test reads its backend.
     */
    @Rule
    public final AppDriver app = AppDriver.singleEvent();

    @Test
    public void aboutThisAppShowsTheAppAndContactsSupport() throws Exception {
        final MainActivity home = AppDriver.home(MainActivity.class, null);
        home.findViewById(R.id.powered_by_brivivel_container).performClick();
        // open turns the recorded intent into a running DetailsActivity.
        final DetailsActivity about = open(AppDriver.started(DetailsActivity.class));
        // The label joins AppDriver.appId() and the version with three spaces.
        assertEquals("App ID: " + AppDriver.appId() + "   Version: v2.6.6.2", ((TextView) about.findViewById(R.id.app_id)).getText().toString());

        about.findViewById(R.id.contact_us_email_container).performClick();
        // The mail intent arrives wrapped in the EXTRA_INTENT of the started intent; its recipient
        // list must hold only the support address.
        final Intent mail = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Arrays.asList("support@company.example"), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        // Lets the first tap's work finish before the next started activity is read.
        AppDriver.idle();
        about.findViewById(R.id.contact_us_call_container).performClick();
        final Intent dial = shadowOf(about).getNextStartedActivity();
        // ACTION_DIAL with a tel: URI opens the dialer and does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:1-555-010-0100"), dial.getData());
    }

    @Test
    public void aDemoRequestIsSentOnceItHasAnEmail() throws Exception {
        // Opens the about screen directly, without going through the home screen.
        final DetailsActivity about = open(BaseMainActivity.intent(RuntimeEnvironment.getApplication(), DetailsActivity.class,
                AppDriver.appId(), null, PoweredByBrivivelFragment.newInstance()));
        about.findViewById(R.id.request_a_demo_button).performClick();
        final DetailsActivity form = open(shadowOf(about).getNextStartedActivity());
        ((EditText) form.findViewById(R.id.name_edit_text)).setText("Ann Lee");
        ((EditText) form.findViewById(R.id.phone_edit_text)).setText("+1 555 0100");
        final EditText email = (EditText) form.findViewById(R.id.email_edit_text);
        email.setText("ann.example.com");
        form.findViewById(R.id.submit_button).performClick();
        // The error is set on the email field itself; String.valueOf turns a missing error into
        // "null", which fails the comparison.
        assertEquals(form.getString(R.string.please_enter_valid_email), String.valueOf(email.getError()));

        AppDriver.idle();
        email.setText("ann@example.com");
        form.findViewById(R.id.submit_button).performClick();
        await(() -> form.findViewById(R.id.success_container).getVisibility() == View.VISIBLE ? true : null);
        // Each request is listed as name, email, an empty field, then phone; only one row means
        // the rejected submit stored nothing.
        assertEquals("[[\"Ann Lee\",\"ann@example.com\",\"\",\"+1 555 0100\"]]", app.server.backend().demoRequests().toString());
    }
}
