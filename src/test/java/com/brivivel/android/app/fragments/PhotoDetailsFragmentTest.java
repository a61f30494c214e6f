package com.brivivel.android.app.fragments;

import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.standin.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static com.brivivel.android.app.fragments.TimelineRun.*;
import static com.brivivel.android.app.providers.StandInGraph.blocking;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailsFragmentTest {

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
        blocking(bob.timelineCreatePhoto("Stage at night", server.baseUrl() + "img/stage.png", Collections.emptyList()));
        signIn("Vi Viewer");
        final MainActivity home = home();
        final android.view.View row = row(awaitText(home, "Stage at night"));
        await(row::hasOnClickListeners);   // once the picture is in
        row.performClick();
        final FullScreenActivity full = follow(home);
        awaitText(full, "Bob Photographer");
    }
}
