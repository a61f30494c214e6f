/*
 * Drives the guide build end to end under Robolectric against the server run by the STAND_IN class
 * rule, checking each guide content feature through the screens a user would pass. Most tests
 * start from GuideApp.launch, open a feature by its title, tap list entries and follow the started
 * activity. They then wait with awaitText until a known text appears before asserting on the
 * collected texts. The class rule's server is shared by every test of the class, so the test that
 * edits its seed puts the edit back in a finally block. Network state, map touches and
 * pull-to-refresh are driven through shadows and reflection rather than real gestures.
 */
package com.brivivel.android.app.fragments.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivivel.android.app.activities.GuideApp;
import com.brivivel.android.app.widget.InteractiveMapView;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guide content jobs of the guide build, on the stand-in's sample event. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GuideApp.QUALIFIERS)
public class GuideJobsTest {

    /**
     * A JUnit class rule is set up before the first test and torn down after the last, so the same
     * server and seed serve every test here.
     */
    @ClassRule
    public static final GuideApp.StandIn STAND_IN = new GuideApp.StandIn();

    /**
     * Opens a feature from a fresh launch, taps the entry with the given text in its list and
     * returns the activity that tap started, which is the entry's details screen.
     */
    private static Activity open(String feature, String item) throws Exception {
        final Activity list = GuideApp.openFeature(GuideApp.launch(), feature);
        GuideApp.tap(list, item);
        return GuideApp.follow(list);
    }

    @Test
    public void speakerShowsBioSessionsDocumentsAndBooth() throws Exception {
        // Waiting for one session title shows the page has loaded; the returned list of visible
        // texts is then checked for the role, another session, the document entry and the booth
        // line.
        final List<String> texts = GuideApp.awaitText(open("Speakers", "Maria Santos"), "Closing panel");
        assertTrue(texts.containsAll(Arrays.asList("CTO", "Opening keynote", "Profile", "Booth Acme Mobile, Hall B")));
    }

    @Test
    public void sponsorsAreGroupedByLevel() throws Exception {
        final Activity sponsors = GuideApp.openFeature(GuideApp.launch(), "Sponsors");
        final List<String> texts = GuideApp.awaitText(sponsors, "Cloudy");
        // Order in the text list follows order on screen: a level heading must come before its
        // sponsor, and that sponsor before the next level's heading, so each sponsor sits under
        // its own group.
        assertTrue(texts.indexOf("Gold") < texts.indexOf("Acme Mobile"));
        assertTrue(texts.indexOf("Acme Mobile") < texts.indexOf("Silver"));
    }

    @Test
    public void exhibitorShowsItsBoothOnTheFloorMap() throws Exception {
        final Activity exhibitor = open("Expo", "Gadget Works");
        // Tapping the booth line on the details page starts the map activity on that booth, picked
        // up by follow.
        GuideApp.tap(exhibitor, "Booth Gadget Works, Hall B");
        final Activity map = GuideApp.follow(exhibitor);
        // the map opens on the exhibitor's booth, with the exhibitor in its panel
        assertEquals(2, Collections.frequency(GuideApp.awaitText(map, "B12"), "Gadget Works"));
    }

    @Test
    public void contactButtonsHandTheAddressToOtherApps() throws Exception {
        final Activity speaker = open("Speakers", "Maria Santos");
        GuideApp.awaitText(speaker, "Opening keynote");
        // Each contact button starts an activity with a URI that the shadow records instead of
        // launching; getNextStartedActivity removes it, so the second check sees only the second
        // button's intent.
        speaker.findViewById(R.id.email_button).performClick();
        assertEquals("mailto:maria@acme.example", shadowOf(speaker).getNextStartedActivity().getData().toString());
        speaker.findViewById(R.id.linked_in_button).performClick();
        assertEquals("https://www.linkedin.com/in/example", shadowOf(speaker).getNextStartedActivity().getData().toString());
    }

    @Test
    public void documentOpensTheStandInsFile() throws Exception {
        final Activity sponsor = open("Sponsors", "Acme Mobile");
        GuideApp.tap(sponsor, "Brochure");
        final Intent view = shadowOf(sponsor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The intent's data is a URL on the test server; the first four bytes read from it must be
        // the PDF signature, so the served file is a PDF document.
        try (InputStream in = new URL(view.getData().toString()).openStream()) {
            assertEquals("%PDF", new String(new byte[]{(byte) in.read(), (byte) in.read(), (byte) in.read(), (byte) in.read()}));
        }
    }

    @Test
    public void floorMapShowsTheItemsAtATappedBooth() throws Exception {
        final Activity floor = GuideApp.openFeature(GuideApp.launch(), "Floor plan");
        final InteractiveMapView map = (InteractiveMapView) floor.findViewById(R.id.interactive_map_view);
        // Draws the view onto an offscreen bitmap of its own size and idles 50 ms between tries,
        // at most 100 tries (about 5 s of idling); if isReady never turns true the loop simply
        // ends and later steps fail.
        for (int i = 0; i < 100 && !map.isReady(); i++) {
            map.draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)));
            GuideApp.idle(50);
        }
        // Source coordinates are map image pixels: the booth spans x 128 to 192 and y 51 to 89, so
        // (150, 70) converts to a view point inside it.
        final PointF booth = map.sourceToViewCoord(150, 70); // inside B14 (128, 51, 64 x 38)
        final long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart and sharing the downTime t, make one
        // tap.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, booth.x, booth.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, booth.x, booth.y, 0));
        // Idles half a second so any delayed tap handling posted on the main looper has run before
        // the panel is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        final List<String> texts = GuideApp.awaitText(floor, "B14");
        assertTrue(texts.containsAll(Arrays.asList("Acme Mobile", "Maria Santos")));
        GuideApp.tap(floor, "Maria Santos");
        // Tapping a person in the booth panel must lead to the speaker details fragment.
        assertTrue(GuideApp.content(GuideApp.follow(floor)) instanceof SpeakerDetailsFragment);
    }

    @Test
    public void exhibitMapImageIsDownloadedAndShown() throws Exception {
        final Activity page = GuideApp.openFeature(GuideApp.launch(), "Expo map");
        final ProgressLayout layout = GuideApp.collectOne(page, ProgressLayout.class);
        // Polls up to 100 times at 50 ms for the layout to reach its content state; the assert
        // after the loop turns a timeout into a plain mismatch.
        for (int i = 0; i < 100 && layout.getState() != ProgressLayout.State.CONTENT; i++) {
            GuideApp.idle(50);
        }
        assertEquals(ProgressLayout.State.CONTENT, layout.getState());
    }

    @Test
    public void newsEntriesComeFromTheFeedAndOpen() throws Exception {
        final Activity news = GuideApp.openFeature(GuideApp.launch(), "News");
        GuideApp.awaitText(news, "Hotel deal");
        GuideApp.tap(news, "Expo floor sold out");
        // The article opens in a WebView filled with loadDataWithBaseURL, so its body is looked
        // for in the data last loaded.
        final WebView web = GuideApp.collectOne(GuideApp.follow(news), WebView.class);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Every booth in Hall B is taken."));
    }

    @Test
    public void newsOpenedOfflineLoadOnAPullOnceOnline() throws Exception {
        final Activity home = GuideApp.launch();
        final ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so it can be put back after going offline.
        final NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the app see no connection, and the news screen shows the
        // no-connection text instead of entries.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        final Activity news = GuideApp.openFeature(home, "News");
        GuideApp.awaitText(news, news.getString(R.string.no_internet_connection));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The broadcast is sent by hand so receivers learn the network is back; then the swipe
        // layout's listener is called directly, as at the end of a pull.
        news.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // mListener is the private field of the support SwipeRefreshLayout holding its
        // OnRefreshListener, read by reflection because no gesture is performed.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(news.findViewById(R.id.swipe_layout), "mListener").onRefresh();
        GuideApp.awaitText(news, "Schedule is out");
    }

    @Test
    public void aFeedTheServerDoesNotKnowIsToldAsAWrongUrl() throws Exception {
        // Points the first feed of the server's seed at a path the server does not serve, so
        // loading the news feed fails.
        STAND_IN.server.backend().editSeedForTests(seed -> ((ObjectNode) seed.get("feeds").get(0)).put("feedUrl", "gone"));
        try {
            final String wrongUrl = GuideApp.openFeature(GuideApp.launch(), "News").getString(R.string.incorrect_news_feed_url);
            // Polls up to 200 times at 50 ms (about 10 s) until the latest dialog's message equals
            // the wrong-URL string; equals on the expected text handles a null from alert.
            for (int i = 0; i < 200 && !wrongUrl.equals(alert()); i++) {
                GuideApp.idle(50);
            }
            assertEquals(wrongUrl, alert());
        } finally {
            // Restores the feed URL to the server's own news RSS path, because the seed outlives
            // this test under the class rule.
            STAND_IN.server.backend().editSeedForTests(seed ->
                    ((ObjectNode) seed.get("feeds").get(0)).put("feedUrl", STAND_IN.server.baseUrl() + "rss/news.xml"));
        }
    }

    /** The message of the alert shown last, if any. */
    private static String alert() {
        // Gives null when no dialog has been shown yet or the latest one has no
        // android.R.id.message view.
        final TextView message = ShadowDialog.getLatestDialog() == null ? null
                : (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void aboutSectionOpens() throws Exception {
        // The About entry opens a page whose HTML is loaded as data, checked for one line of its
        // directions.
        final WebView web = GuideApp.collectOne(open("About", "Getting there"), WebView.class);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Tram 15 to River Road."));
    }

    @Test
    public void webPageFeatureLoadsItsPage() throws Exception {
        final WebView web = GuideApp.collectOne(GuideApp.openFeature(GuideApp.launch(), "Venue guide"), WebView.class);
        // A web page feature loads a URL rather than inline data, so the last loaded URL must be
        // the server's base URL plus the page path.
        assertEquals(STAND_IN.server.baseUrl() + "pages/venue", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void searchInsideAFeature() throws Exception {
        final Activity speakers = GuideApp.openFeature(GuideApp.launch(), "Speakers");
        GuideApp.awaitText(speakers, "Tom Okafor");
        // The query is lowercase and only part of a surname, so the check covers partial,
        // case-insensitive matching; the other speaker must then be gone from the list.
        GuideApp.search(speakers, "okaf");
        final List<String> texts = GuideApp.awaitText(speakers, "Tom Okafor");
        assertFalse(texts.contains("Maria Santos"));
    }
}
