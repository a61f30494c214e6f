/*
 * Tests a session's rating panel against a StandInServer held by a class rule. The first test uses
 * StandInGraph to build another user's providers and has them save a 2-star rating. The app user
 * then rates 4, and the test polls the server until there are two ratings averaging 3. The second
 * test edits the seed to turn stars off, then relaunches while RestApiModule's builder URL points
 * at a stopped server, and Review must still show. The seed and the URL property are restored in
 * finally because the rule's server outlives each test.
 */
package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.widget.RatingBar;

import com.brivivel.android.app.activities.GuideApp;
import com.brivivel.android.app.model.Rating;
import com.brivivel.android.app.model.briefcase.RatingBriefcase;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.StandInGraph;
import com.brivivel.android.app.rest.RestApiModule;
import com.brivivel.android.standin.StandInServer;
import com.brivivel.conf4t1583.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brivivel.android.app.providers.StandInGraph.await;
import static com.brivivel.android.app.providers.StandInGraph.blocking;
import static org.junit.Assert.assertEquals;

/** A session's rating panel in the social build: the stand-in's average, and a new rating. */
@RunWith(RobolectricTestRunner.class)
public class RatingJobTest {

    /**
     * One server for both tests, so any seed edit must be undone.
     */
    @ClassRule
    public static final GuideApp.StandIn STAND_IN = new GuideApp.StandIn();

    @Test
    public void sessionRatingShowsTheAverageAndTakesANewRating() throws Exception {
        // another attendee, on another phone, gave the keynote 2 stars
        final StandInGraph graph = new StandInGraph();
        final SocialProvider other = graph.socialProvider(graph.prefs("other-phone"));
        final BriefcaseHelper theirs = graph.briefcaseHelper(graph.prefs("other-briefcases"), other);
        // Saved locally first; the briefcase reaches the server in the background.
        theirs.saveLocal(new RatingBriefcase("s1", "schedule-session", 2, "", false, StandInGraph.EVENT));
        // Waits until the saved rating's rev is no longer empty before the app user starts.
        await(() -> theirs.getBriefcases().get(0).rev.isEmpty() ? null : true);
        // the user has an account, made on this phone (the app's instance id) before
        graph.newInstall();
        StandInGraph.signUpAndCheckIn(graph.socialProvider(graph.prefs("this-phone")), "rita@example.com", "Rita");

        final Activity schedule = GuideApp.openMenuFeature(GuideApp.launch(), "Schedule");
        GuideApp.tap(schedule, "Opening keynote");
        final Activity session = GuideApp.follow(schedule);
        // That one rating is the other phone's; the user has not rated yet.
        GuideApp.awaitText(session, "1 rating");
        session.findViewById(R.id.rating_layout).performClick();
        final Activity rate = GuideApp.follow(session);
        ((RatingBar) rate.findViewById(R.id.rating_bar)).setRating(4);
        rate.findViewById(R.id.submit_button).performClick();

        final Rating rating = await(() -> {
            // Reads as the other attendee until ratesCount reaches 2.
            final Rating now = blocking(other.rating("s1"));
            return now.ratesCount == 2 ? now : null;
        });
        // The average of 2 and 4 is 3, with a tolerance of 0.01.
        assertEquals(3f, rating.average, 0.01f);
    }

    @Test
    public void storedFeedbackSettingsOutlastAnUnreachableSettingsServer() throws Exception {
        // the organizer has turned stars off: sessions take reviews only
        allowStars(false);
        // Starting on port 0 and stopping at once gives a base URL that nothing answers.
        final StandInServer gone = StandInServer.start(0);
        gone.stop();
        try {
            GuideApp.awaitText(openKeynote(GuideApp.launch()), "Review");
            // the app opens again while the settings server can't be reached
            System.setProperty(RestApiModule.BUILDER_URL_PROPERTY, gone.baseUrl());
            final Activity home = GuideApp.launch();
            GuideApp.idle(500); // its home screen asks for the settings meanwhile
            // Review still shows, so the stars-off setting from the first launch was kept.
            GuideApp.awaitText(openKeynote(home), "Review");
        } finally {
            // Points the builder URL back at the class server for the next test.
            System.setProperty(RestApiModule.BUILDER_URL_PROPERTY, STAND_IN.server.baseUrl());
            allowStars(true);
        }
    }

    private static void allowStars(boolean allowed) {
        // Sets the default under builder, feedback, ratings_allow_stars_defaults in the seed.
        STAND_IN.server.backend().editSeedForTests(seed -> seed.with("builder").with("feedback")
                .with("ratings_allow_stars_defaults").put("default", allowed));
    }

    private static Activity openKeynote(Activity home) throws InterruptedException {
        final Activity schedule = GuideApp.openMenuFeature(home, "Schedule");
        GuideApp.tap(schedule, "Opening keynote");
        return GuideApp.follow(schedule);
    }
}
