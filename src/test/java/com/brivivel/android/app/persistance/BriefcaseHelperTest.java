package com.brivivel.android.app.persistance;

import android.content.SharedPreferences;

import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.briefcase.FollowBriefcase;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.StandInGraph;
import com.brivivel.android.standin.StandInServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.brivivel.android.app.providers.StandInGraph.await;
import static com.brivivel.android.app.providers.StandInGraph.blocking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * BriefcaseHelper keeps bookmarks and the like locally, saves them to the stand-in server and syncs
 * them back by revision. Two helpers with their own stores share one device (and so one owner on
 * the server), as two installs of one account would.
 */
@RunWith(RobolectricTestRunner.class)
public class BriefcaseHelperTest {

    private static StandInServer server;
    private static int runs;

    private StandInGraph graph;
    private SocialProvider social;
    private BriefcaseHelper first;
    private BriefcaseHelper second;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGraph.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGraph.stopServer(server);
    }

    @Before
    public void setUp() {
        graph = new StandInGraph();
        runs++;
        social = graph.socialProvider(graph.prefs("device" + runs));
        first = graph.briefcaseHelper(graph.prefs("first" + runs), social);
        second = graph.briefcaseHelper(graph.prefs("second" + runs), social);
    }

    @Test
    public void savesLocallyThenSyncsByRev() {
        first.saveLocal(follow("speaker-1"));
        assertEquals("", first.getBriefcases().get(0).rev); // stored at once, before the server answers
        final String rev1 = savedRev(first, "speaker-1");

        List<Briefcase> synced = blocking(second.sync());
        assertEquals(1, synced.size());
        assertEquals(rev1, synced.get(0).rev);

        first.saveLocal(follow("speaker-2"));
        final String rev2 = savedRev(first, "speaker-2");
        assertTrue(rev2.compareTo(rev1) > 0);

        // only what is newer than the stored rev comes from the server, and goes first
        synced = blocking(second.sync());
        assertEquals(2, synced.size());
        assertEquals(rev2, synced.get(0).rev);
        assertEquals(rev1, synced.get(1).rev);
        assertEquals(2, second.loadFromStorage().size());
    }

    @Test
    public void aChangeTheServerNeverTookGoesUpAtSyncAndWinsWhenNewer() throws Exception {
        final FollowBriefcase bookmark = follow("sponsor-1");
        first.saveLocal(bookmark);
        savedRev(first, "sponsor-1");
        blocking(second.sync().last());

        // removed on the second store while offline: newer, and no rev yet
        final FollowBriefcase removed = follow("sponsor-1");
        removed.hidden = Hidden.hidden("deleted from briefcase");
        removed.timestamp = bookmark.timestamp + 1;
        graph.prefs("second" + runs).edit().putString("local_briefcases",
                graph.mapper.writeValueAsString(Collections.singletonList(removed))).commit();

        // (sync answers once as soon as the upload is sent, and again with the server's revs)
        final List<Briefcase> synced = blocking(second.sync().last());
        assertTrue(synced.get(0).hidden.status);
        assertFalse(synced.get(0).rev.isEmpty());

        // the first store learns of the removal
        final List<Briefcase> onFirst = blocking(first.sync().last());
        assertTrue(onFirst.get(0).hidden.status);
    }

    @Test
    public void unsentItemsGoUpTogetherInOneBatch() throws Exception {
        blocking(second.sync().last());
        graph.prefs("second" + runs).edit().putString("local_briefcases", graph.mapper.writeValueAsString(
                Arrays.asList(follow("exhibitor-1"), follow("exhibitor-2")))).commit();

        final int posts = server.rpcPosts();
        final List<Briefcase> synced = blocking(second.sync().last());
        assertEquals(2, server.rpcPosts() - posts); // the sync, then one batch of both saves
        assertFalse(synced.get(0).rev.isEmpty());
        assertFalse(synced.get(1).rev.isEmpty());
        assertEquals(2, blocking(first.sync().last()).size());
    }

    private static FollowBriefcase follow(String target) {
        return new FollowBriefcase(StandInGraph.EVENT, target, FollowBriefcase.FollowType.speaker, true);
    }

    /**
     * Waits until the server's rev for that target is in the helper's list.
     */
    private static String savedRev(BriefcaseHelper helper, String target) {
        return await(() -> {
            for (Briefcase briefcase : helper.getBriefcases()) {
                if (((FollowBriefcase) briefcase).attrs.targetId.equals(target) && !briefcase.rev.isEmpty()) {
                    return briefcase.rev;
                }
            }
            return null;
        });
    }
}
