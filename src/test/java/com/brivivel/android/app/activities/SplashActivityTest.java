package com.brivivel.android.app.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.brivivel.android.app.providers.StandInGraph;
import com.brivivel.android.app.rest.RestApiModule;
import com.brivivel.android.standin.StandInServer;
import com.brivivel.conf4t1583.R;

import org.junit.After;
import org.junit.Before;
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
import static com.brivivel.android.app.activities.AppStartTest.idleFor;
import static com.brivivel.android.app.activities.AppStartTest.waitForStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher: config from the server or, with the server down, the bundled one; the access-code
 * dialog of a password-protected build.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        System.setProperty("standin.capacity", "single");
        server = StandInGraph.startServer();
        System.clearProperty("standin.capacity");
    }

    @After
    public void stopServer() {
        StandInGraph.stopServer(server);
    }

    /** Starts the launcher and goes on without Play services, as the user does on this device. */
    public static SplashActivity launch() {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        return splash;
    }

    @Test
    public void withTheServerDownTheHomeScreenShowsTheBundledConfig() throws Exception {
        StandInGraph.stopServer(server);
        server = StandInServer.start(0);
        server.stop();
        System.setProperty(RestApiModule.SERVER_URL_PROPERTY, server.baseUrl());

        final Intent next = waitForStartedActivity(launch());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        final MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idleFor(1500);
        final List<String> texts = new ArrayList<>();
        collectTexts(home.findViewById(android.R.id.content), texts);
        assertTrue(texts.toString(), texts.contains("Sample Conference"));
    }

    @Test
    @Config(qualifiers = "mcc901-mnc83")
    public void accessCodeDialogLetsOnlyTheRightCodeIn() throws Exception {
        final SplashActivity splash = launch();
        idleFor(2500);
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        final List<EditText> edits = new ArrayList<>();
        findEdits(dialog.getWindow().getDecorView(), edits);
        edits.get(0).setText("guest");
        edits.get(1).setText("wrong");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(splash.getString(R.string.toast_login_failed_psw_usn), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());

        edits.get(1).setText("letmein");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());

        // the code is kept: the next start asks no more
        final SplashActivity again = launch();
        assertEquals(MainActivity.class.getName(), waitForStartedActivity(again).getComponent().getClassName());
    }

    private static void findEdits(android.view.View view, List<EditText> edits) {
        if (view instanceof EditText) {
            edits.add((EditText) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                findEdits(((android.view.ViewGroup) view).getChildAt(i), edits);
            }
        }
    }
}
