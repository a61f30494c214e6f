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
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import io.keen.client.java.KeenClient;

import static com.brivivel.android.app.fragments.TimelineRun.*;
import static com.brivivel.android.app.providers.StandInGraph.blocking;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Sponsor ads of the seed: ad1 banner (Acme), ad2 gallery (Gadget Works), ad3 session (s1), ad4 document (Cloudy). */
@RunWith(RobolectricTestRunner.class)
public class AdsViewHolderTest {

    /**
     * Shared by every test of the class; other tests' analytics reports land on it too, which is
     * why adReports filters by attendee.
     */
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
    @Config(qualifiers = "h3000dp")   // a screen that holds the whole timeline from the start
    public void showsSponsorAdsWithTheirTargetsAndSession() {
        // The attendee id from attendeeMe is the value adReports matches against each event's
        // "attendee" field.
        final String me = blocking(signIn("Ada Reader").attendeeMe()).id;
        final MainActivity home = home();
        scrollTo(home, "ad1");
        // The banner row counts as rendered once it also shows the sponsor's name.
        await(() -> text(row(awaitText(home, "Meet Acme at booth B14")), "Acme Mobile"));
        scrollTo(home, "ad3");
        final View session = row(awaitText(home, "Don't miss the keynote"));
        // A session ad is done only when both the speaker and the session title appear in its row.
        await(() -> text(session, "Maria Santos") != null && text(session, "Opening keynote") != null);
        idle(3500);   // each ad that stays in view over 3 s is reported once
        // The four expected keys are the four ad ids, and the next line requires each to be
        // counted exactly once. HashMap values come in no set order, but since all four must equal
        // 1, the order does not matter.
        await(() -> adReports("ads.view", me).size() == 4);
        assertEquals(Arrays.asList(1, 1, 1, 1), new ArrayList<>(adReports("ads.view", me).values()));
        // An empty map means no ads.action report from this attendee reached the server.
        assertEquals(0, adReports("ads.action", me).size());   // nobody tapped an ad
    }

    /** Reports of this action (ads.view, ads.action) by this attendee, by ad id, the queue sent as a screen's stop sends it. */
    private static Map<String, Integer> adReports(String action, String attendee) {
        // The queue is flushed on every call, so each await probe sees reports queued since the
        // last one.
        KeenClient.client().sendQueuedEvents();
        final Map<String, Integer> reports = new HashMap<>();
        for (JsonNode event : server.analyticsEvents(APP_ID)) {
            if (action.equals(event.path("action").asText()) && attendee.equals(event.path("attendee").asText())) {
                // merge counts events per ad id; for example, two ads.view events for ad1 give
                // {ad1=2}.
                reports.merge(event.path("adId").asText(), 1, Integer::sum);
            }
        }
        return reports;
    }

    @Test
    public void actsOnAnAd() {
        signIn("Al Actor");
        final MainActivity home = home();
        scrollTo(home, "ad1");
        final View ad = row(awaitText(home, "Meet Acme at booth B14"));
        // The "Visit" button must start a VIEW intent for the sponsor's page under the server's
        // base URL.
        text(ad, "Visit").performClick();
        assertEquals(server.baseUrl() + "pages/acme", browsed(home));
        // Tapping the sponsor part of the same row opens the sponsor's details, not the page.
        ad.findViewById(R.id.sponsor_layout).performClick();
        assertEquals(SponsorDetailsFragment.class.getName(), opened(home));
    }

    @Test
    public void browsesAnAdGallery() {
        signIn("Gil Gallery");
        final MainActivity home = home();
        scrollTo(home, "ad2");
        // The pager is looked up inside the gallery ad's row.
        final ViewGroup pager = row(awaitText(home, "New at Gadget Works")).findViewById(R.id.pager);
        // The pager's pages are added later, so the test waits for a first page that already has a
        // click listener before tapping it.
        tap(await(() -> pager.getChildCount() > 0 && pager.getChildAt(0).hasOnClickListeners() ? pager.getChildAt(0) : null));
        // follow builds the FullScreenActivity from the intent that the tap started.
        final FullScreenActivity gallery = follow(home);
        awaitText(gallery, "Shop").performClick();
        assertEquals(server.baseUrl() + "pages/gadget-works", browsed(gallery));
        // Inside the gallery, the exhibitor's name leads to ExhibitorDetailsFragment.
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
        // The test waits until no view in the content shows the ad's text.
        await(() -> text(home.findViewById(android.R.id.content), "Cloudy price list") == null);
        // The probe returns null, not false, to keep waiting until the sync lists an
        // AdsHideBriefcase whose targetId is ad4.
        await(() -> {
            for (Briefcase briefcase : blocking(me.briefcaseSync(null)).items) {
                if (briefcase instanceof AdsHideBriefcase && "ad4".equals(((AdsHideBriefcase) briefcase).attrs.targetId)) {
                    return true;
                }
            }
            return null;
        });
    }

    /**
     * getNextStartedActivity removes the intent it returns; the helper checks that the intent is
     * ACTION_VIEW and returns its data URI as a string.
     */
    private static String browsed(android.app.Activity from) {
        final Intent browser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        return browser.getDataString();
    }
}
