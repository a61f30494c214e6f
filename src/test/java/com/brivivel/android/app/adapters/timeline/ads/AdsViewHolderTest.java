package com.brivivel.android.app.adapters.timeline.ads;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.fragments.guide.ExhibitorDetailsFragment;
import com.brivivel.android.app.fragments.guide.SponsorDetailsFragment;
import com.brivivel.android.app.model.briefcase.AdsHideBriefcase;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.standin.StandInServer;
import com.brivivel.conf4t1583.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import io.keen.client.java.KeenClient;

import static com.brivivel.android.app.fragments.TimelineRun.*;
import static com.brivivel.android.app.providers.StandInGraph.blocking;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Sponsor ads of the seed: ad1 banner (Acme), ad2 gallery (Gadget Works), ad3 session (s1), ad4 document (Cloudy). */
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
    public void showsSponsorAdsWithTheirTargetsAndSession() {
        final String me = blocking(signIn("Ada Reader").attendeeMe()).id;
        final MainActivity home = home();
        await(() -> !adsInView(home).isEmpty());
        reportsAdsKeptInView(home, me);   // the ads in view from the start
        scrollTo(home, "ad1");
        await(() -> text(row(awaitText(home, "Meet Acme at booth B14")), "Acme Mobile"));
        scrollTo(home, "ad3");
        final View session = row(awaitText(home, "Don't miss the keynote"));
        await(() -> text(session, "Maria Santos") != null && text(session, "Opening keynote") != null);
        reportsAdsKeptInView(home, me);
    }

    /** Each ad that stays in view over 3 s reaches the analytics stand-in once as ads.view. */
    private static void reportsAdsKeptInView(MainActivity home, String attendee) {
        final Set<String> kept = adsInView(home);
        idle(3500);
        kept.retainAll(adsInView(home));
        await(() -> adViews(attendee).keySet().containsAll(kept));
        for (int count : adViews(attendee).values()) {
            assertEquals(1, count);
        }
    }

    /** Ids of the ads whose captions are on the screen. */
    private static Set<String> adsInView(MainActivity home) {
        final String[] captions = {"Meet Acme at booth B14", "New at Gadget Works", "Don't miss the keynote", "Cloudy price list"};
        final Set<String> ids = new HashSet<>();
        for (int i = 0; i < captions.length; i++) {
            if (text(home.findViewById(android.R.id.content), captions[i]) != null) {
                ids.add("ad" + (i + 1));
            }
        }
        return ids;
    }

    /** ads.view reports of this attendee by ad id, the queue sent as a screen's stop sends it. */
    private static Map<String, Integer> adViews(String attendee) {
        KeenClient.client().sendQueuedEvents();
        final Map<String, Integer> views = new HashMap<>();
        for (JsonNode event : server.analyticsEvents(APP_ID)) {
            if ("ads.view".equals(event.path("action").asText()) && attendee.equals(event.path("attendee").asText())) {
                views.merge(event.path("adId").asText(), 1, Integer::sum);
            }
        }
        return views;
    }

    @Test
    public void actsOnAnAd() {
        signIn("Al Actor");
        final MainActivity home = home();
        scrollTo(home, "ad1");
        final View ad = row(awaitText(home, "Meet Acme at booth B14"));
        text(ad, "Visit").performClick();
        assertEquals(server.baseUrl() + "pages/acme", browsed(home));
        ad.findViewById(R.id.sponsor_layout).performClick();
        assertEquals(SponsorDetailsFragment.class.getName(), opened(home));
    }

    @Test
    public void browsesAnAdGallery() {
        signIn("Gil Gallery");
        final MainActivity home = home();
        scrollTo(home, "ad2");
        final ViewGroup pager = row(awaitText(home, "New at Gadget Works")).findViewById(R.id.pager);
        tap(await(() -> pager.getChildCount() > 0 && pager.getChildAt(0).hasOnClickListeners() ? pager.getChildAt(0) : null));
        final FullScreenActivity gallery = follow(home);
        awaitText(gallery, "Shop").performClick();
        assertEquals(server.baseUrl() + "pages/gadget-works", browsed(gallery));
        tap(awaitText(gallery, "Gadget Works"));
        assertEquals(ExhibitorDetailsFragment.class.getName(), opened(gallery));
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

    private static String browsed(android.app.Activity from) {
        final Intent browser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        return browser.getDataString();
    }
}
