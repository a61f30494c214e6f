package com.brivivel.android.app.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brivivel.android.app.fragments.AppDriver;
import com.brivivel.android.app.rest.RestApiModule;
import com.brivivel.android.standin.StandInServer;
import com.brivivel.conf4t1583.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.brivivel.android.app.activities.AppStartTest.collectTexts;
import static com.brivivel.android.app.activities.AppStartTest.open;
import static com.brivivel.android.app.activities.AppStartTest.waitForStartedActivity;
import static com.brivivel.android.app.fragments.AppDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher: with the server down, the bundled config; the access-code dialog of a
 * password-protected build.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public final AppDriver app = AppDriver.singleEvent();

    /** Starts the launcher and goes on without Play services, as the user does on this device. */
    public static SplashActivity launch() {
        // setup() takes the activity through create, start and resume, so the dialog is already
        // built when the next line reads the latest dialog and casts it to an AlertDialog.
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        return splash;
    }

    @Test
    public void withTheServerDownTheHomeScreenShowsTheBundledConfig() throws Exception {
        // A server started and stopped at once leaves a base URL with nothing listening behind it.
        final StandInServer gone = StandInServer.start(0);
        gone.stop();
        // The property is set before launch(), so it is already in place when the launcher starts.
        System.setProperty(RestApiModule.SERVER_URL_PROPERTY, gone.baseUrl());
        final MainActivity home = open(waitForStartedActivity(launch()));
        final List<String> texts = new ArrayList<>();
        // await runs the main looper in 20 ms steps until the probe returns non-null, for at most
        // 20 s. texts is never cleared between probes, but it still only holds the name once the
        // screen has shown it.
        await(() -> {
            collectTexts(home.findViewById(android.R.id.content), texts);
            return texts.contains("Sample Conference") ? true : null;
        });
    }

    @Test
    @Config(qualifiers = AppDriver.PASSWORD_BUILD)
    public void theAccessCodeDialogLetsOnlyTheRightCodeIn() throws Exception {
        final SplashActivity splash = launch();
        // The dialog's custom frame may still be empty when the dialog first appears, so the test
        // waits until the frame has a child before it reads the fields.
        final AlertDialog dialog = await(() -> {
            final AlertDialog latest = (AlertDialog) ShadowDialog.getLatestDialog();
            return ((ViewGroup) latest.findViewById(R.id.custom)).getChildCount() > 0 ? latest : null;
        });
        // The frame's first child holds two fields: the first for the user name and the second for
        // the code.
        final LinearLayout fields = (LinearLayout) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText("guest");
        ((EditText) fields.getChildAt(1)).setText("wrong");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // On a wrong code, the failure toast is shown and no screen is started.
        assertEquals(splash.getString(R.string.toast_login_failed_psw_usn), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());

        ((EditText) fields.getChildAt(1)).setText("letmein");
        // The same dialog is clicked again, so the test relies on it staying usable after a failed
        // try.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // getNextStartedActivity removes the intent it returns, so the relaunch check below sees
        // only the new start.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // the code is kept: the next start asks no more
        assertEquals(MainActivity.class.getName(), waitForStartedActivity(launch()).getComponent().getClassName());
    }
}
