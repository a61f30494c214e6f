package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.widget.RatingBar;

import com.brivivel.android.app.activities.GuideApp;
import com.brivivel.android.app.model.Rating;
import com.brivivel.android.app.model.briefcase.RatingBriefcase;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.StandInGraph;
import com.brivivel.conf4t1583.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brivivel.android.app.providers.StandInGraph.await;
import static com.brivivel.android.app.providers.StandInGraph.blocking;
import static org.junit.Assert.assertEquals;

/** G7: a session's rating panel in the social build: the stand-in's average, and a new rating. */
@RunWith(RobolectricTestRunner.class)
public class RatingJobTest {

    @ClassRule
    public static final GuideApp.StandIn STAND_IN = new GuideApp.StandIn();

    @Test
    public void sessionRatingShowsTheAverageAndTakesANewRating() throws Exception {
        // another attendee, on another phone, gave the keynote 2 stars
        final StandInGraph graph = new StandInGraph();
        final SocialProvider other = graph.socialProvider(graph.prefs("other-phone"));
        final BriefcaseHelper theirs = graph.briefcaseHelper(graph.prefs("other-briefcases"), other);
        theirs.saveLocal(new RatingBriefcase("s1", "schedule-session", 2, "", false, StandInGraph.EVENT));
        await(() -> theirs.getBriefcases().get(0).rev.isEmpty() ? null : true);
        // the user has an account, made on this phone (the app's instance id) before
        graph.newInstall();
        StandInGraph.signUpAndCheckIn(graph.socialProvider(graph.prefs("this-phone")), "rita@example.com", "Rita");

        final Activity schedule = GuideApp.openMenuFeature(GuideApp.launch(), "Schedule");
        GuideApp.tap(schedule, "Opening keynote");
        final Activity session = GuideApp.follow(schedule);
        GuideApp.awaitText(session, "1 rating");
        session.findViewById(R.id.rating_layout).performClick();
        final Activity rate = GuideApp.follow(session);
        ((RatingBar) rate.findViewById(R.id.rating_bar)).setRating(4);
        rate.findViewById(R.id.submit_button).performClick();

        final Rating rating = await(() -> {
            final Rating now = blocking(other.rating("s1"));
            return now.ratesCount == 2 ? now : null;
        });
        assertEquals(3f, rating.average, 0.01f);
    }
}
