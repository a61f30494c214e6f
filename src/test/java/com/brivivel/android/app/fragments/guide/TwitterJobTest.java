/*
 * Checks the Twitter feature against the server run by the STAND_IN class rule, which answers the
 * Twitter calls and keeps the tweets posted to it. The signed-in account comes from a system
 * property that a test may set and the @After method clears. One test reads feeds, opens a tweet
 * and posts one through the compose screen; the other makes the first search call fail and
 * recovers with a pull.
 */
package com.brivivel.android.app.fragments.guide;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.brivivel.android.app.activities.GuideApp;
import com.brivivel.android.app.activities.GuideRun;
import com.brivivel.conf4t1583.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Twitter feature, with twitter4j pointed at the stand-in's Twitter calls. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GuideApp.QUALIFIERS)
public class TwitterJobTest {

    @After
    public void forgetTheAccount() {
        // Runs after every test so a later test does not start signed in with this token.
        System.clearProperty("brivivel.social.twitter.token");
    }

    @ClassRule
    public static final GuideApp.StandIn STAND_IN = new GuideApp.StandIn();

    @Test
    public void feedsShowTweetsAndANewTweetIsPosted() throws Exception {
        // the user's Twitter account (what the network's sign-in stand-in hands over) is Maria's
        System.setProperty("brivivel.social.twitter.token", "maria-twitter-token");
        final Activity twitter = GuideApp.openFeature(GuideApp.launch(), "Twitter");
        // Waits for a tweet from the hashtag search; the same texts must also hold a line from the
        // account's own timeline.
        final List<String> texts = GuideApp.awaitText(twitter, "Great expo in Hall B #Summit");
        assertTrue(texts.contains("Coffee is served in the foyer.")); // @samplesummit's timeline

        GuideApp.tap(twitter, "Great expo in Hall B #Summit");
        assertTrue(GuideApp.awaitText(GuideApp.follow(twitter), "@summit_fan").contains("Summit fan"));

        // This menu item shows an alert; pressing its positive button leads to the compose screen
        // that follow then picks up.
        shadowOf(twitter).clickMenuItem(1);
        GuideApp.idle(300);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GuideApp.idle(300);
        final Activity compose = GuideApp.follow(twitter);
        final EditText text = (EditText) compose.findViewById(R.id.tweet_edit_text);
        // The compose field starts with the hashtag and a space, so the appended text lands after
        // it.
        assertEquals("#summit ", text.getText().toString());
        text.append("Hello from Hall A");
        shadowOf(compose).clickMenuItem(R.id.send_tweet);
        // Polls up to 100 times at 50 ms until the server holds at least five tweets, then reads
        // index 4, the fifth, as the one just posted.
        for (int i = 0; i < 100 && STAND_IN.server.tweets().size() < 5; i++) {
            GuideApp.idle(50);
        }
        final JsonNode posted = STAND_IN.server.tweets().get(4);
        assertEquals("#summit Hello from Hall A", posted.path("text").asText());
        // The tweet is credited to the account behind the token set at the start.
        assertEquals("mariasantos", posted.path("user").path("screen_name").asText());
    }

    @Test
    public void aPullAfterAFailedLoadLoadsTheTweets() throws Exception {
        // The server fails the next single call to search/tweets.json, so the hashtag page's first
        // load fails and shows the no-connection text.
        STAND_IN.server.failNext("search/tweets.json", 1);
        final Activity twitter = GuideApp.openFeature(GuideApp.launch(), "Twitter");
        // Takes the swipe_layout found from the no-connection message, which is the hashtag page
        // that failed to load.
        final View hashtagPage = GuideRun.near(twitter, twitter.getString(R.string.no_internet_connection), R.id.swipe_layout);

        // The listener is private to SwipeRefreshLayout and read by reflection; if it is null no
        // refresh is started and the wait below does not find the tweet.
        final SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(hashtagPage, "mListener");
        if (pull != null) { // as the layout does when a pull ends
            pull.onRefresh();
        }
        // Only the retried search can bring this tweet, since the first search call failed.
        GuideApp.awaitText(twitter, "Great expo in Hall B #Summit");
    }
}
