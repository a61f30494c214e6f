package com.brivivel.android.app.adapters.timeline.ads;

import android.content.Intent;
import android.view.View;

import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.fragments.guide.SponsorDetailsFragment;
import com.brivivel.android.app.model.briefcase.AdsHideBriefcase;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.standin.StandInServer;
import com.brivivel.conf4t1583.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brivivel.android.app.fragments.TimelineRun.*;
import static com.brivivel.android.app.providers.StandInGraph.blocking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsViewHolderTest {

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
    public void showsASponsorAdWithItsTargetAndSession() {
        signIn("Ada Reader");
        final MainActivity home = home();
        scrollTo(home, "ad1");
        awaitText(home, "Meet Acme at booth B14");
        scrollTo(home, "ad3");
        awaitText(home, "Don't miss the keynote");
    }

    @Test
    public void actsOnAnAd() {
        signIn("Al Actor");
        final MainActivity home = home();
        scrollTo(home, "ad1");
        final View ad = row(awaitText(home, "Meet Acme at booth B14"));
        text(ad, "Visit").performClick();
        final Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.baseUrl() + "pages/acme", browser.getDataString());
        ad.findViewById(R.id.sponsor_layout).performClick();
        assertEquals(SponsorDetailsFragment.class.getName(), opened(home));
    }

    @Test
    public void hidesAnAd() {
        final SocialProvider me = signIn("Hal Hider");
        final MainActivity home = home();
        scrollTo(home, "ad4");
        openMenu(row(awaitText(home, "Cloudy price list")).findViewById(R.id.moreButton));
        clickPopupItem(home.getString(R.string.hide));
        await(() -> text(home.findViewById(android.R.id.content), "Cloudy price list") == null);
        await(() -> {
            for (Briefcase briefcase : blocking(me.briefcaseSync(null)).items) {
                if (briefcase instanceof AdsHideBriefcase && "ad4".equals(((AdsHideBriefcase) briefcase).attrs.targetId)) {
                    return true;
                }
            }
            return null;
        });
    }
}
