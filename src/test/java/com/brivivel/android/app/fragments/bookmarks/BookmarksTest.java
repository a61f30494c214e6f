/*
 * Drives the guide build from its launcher screen through GuideRun and checks bookmarks end to
 * end. One test bookmarks a speaker in the speakers list, then polls the server for the saved
 * follow and checks the button's new icon. The other bookmarks a sponsor from its own page and
 * finds it again under the home screen's bookmarks, where only that sponsor is listed. One
 * StandInServer is started for the whole class, so both tests save to the same server.
 */
package com.brivivel.android.app.fragments.bookmarks;

import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.activities.DetailsGuideActivity;
import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.activities.GuideApp;
import com.brivivel.android.app.activities.GuideRun;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.model.briefcase.FollowBriefcase;
import com.brivivel.android.app.providers.StandInGraph;
import com.brivivel.android.standin.StandInServer;
import com.brivivel.conf4t1583.R;
import com.github.clans.fab.FloatingActionMenu;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.brivivel.android.app.providers.StandInGraph.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Bookmarks in the guide build, from the launcher against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GuideApp.QUALIFIERS)
public class BookmarksTest {

    /**
     * Shared by both tests: set in startServer before the first test runs and stopped in
     * stopServer after the last.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGraph.startSingleEventServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGraph.stopServer(server);
    }

    @Test
    public void bookmarkingASpeakerInTheListSavesAFollowOnTheServer() throws Exception {
        // GuideRun.start gives an ActivityController, and get() returns the running home activity
        // from it.
        final GuideActivity home = GuideRun.start().get();
        GuideRun.tap(home, "Speakers");
        final DetailsGuideActivity speakers = GuideRun.follow(home, DetailsGuideActivity.class);
        // The button is found by its id next to the speaker's name, so the click bookmarks that
        // speaker's row and no other.
        final ImageView bookmark = (ImageView) GuideRun.near(speakers, "Tom Okafor", R.id.bookmark_button);
        bookmark.performClick();

        // The save reaches the server some time after the click, so the lookup is polled until it
        // returns a record; its key names the event s_conf4t1583 and the followed item.
        final FollowBriefcase saved = (FollowBriefcase) await(() -> GuideRun.onServer(home, "follow:s_conf4t1583:sp2"));
        assertEquals(FollowBriefcase.FollowType.speaker, saved.attrs.type);
        // The button is looked up again after the save, so the assertion checks the view that now
        // shows the row, which must draw the "added" icon.
        assertEquals(R.drawable.ic_session_added, shadowOf(((ImageView) GuideRun.near(speakers, "Tom Okafor", R.id.bookmark_button)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aSponsorBookmarkedOnItsPageIsListedUnderMyBookmarks() throws Exception {
        // Kept as a controller rather than an activity, because the bookmarks intent is later
        // delivered back to it through newIntent.
        final ActivityController<GuideActivity> home = GuideRun.start();
        GuideRun.tap(home.get(), "Sponsors");
        final DetailsGuideActivity sponsors = GuideRun.follow(home.get(), DetailsGuideActivity.class);
        GuideRun.tap(sponsors, "Cloudy");
        final DetailsGuideActivity cloudy = GuideRun.follow(sponsors, DetailsGuideActivity.class);
        ((FloatingActionMenu) cloudy.findViewById(R.id.menu_fab)).open(false);
        cloudy.findViewById(R.id.menu_bookmarks).performClick();
        assertEquals("Added to your bookmarks", ShadowToast.getTextOfLatestToast());

        // The bookmarks shortcut starts an activity; its intent is handed to the same home
        // instance through newIntent, as the system does for a running activity.
        home.get().findViewById(R.id.guide_root_bookmarks).performClick();
        home.newIntent(shadowOf(home.get()).getNextStartedActivity());
        // Only Cloudy was bookmarked as a sponsor, so the Sponsors entry counts 1.
        assertEquals("1", ((TextView) GuideRun.near(home.get(), "Sponsors", R.id.count_text_view)).getText().toString());
        GuideRun.tap(home.get(), "Sponsors");
        final DetailsGuideActivity mine = GuideRun.follow(home.get(), DetailsGuideActivity.class);
        GuideRun.await(mine, "Cloudy");
        // Acme Mobile was not bookmarked, so find returns null for it in the bookmarked list.
        assertNull(GuideRun.find(mine.findViewById(R.id.content_frame), "Acme Mobile"));
        GuideRun.tap(mine, "Cloudy");
        // Tapping the bookmarked sponsor opens its page as a modal screen that shows its name.
        GuideRun.await(GuideRun.follow(mine, ModalEventActivity.class), "Cloudy");
    }
}
