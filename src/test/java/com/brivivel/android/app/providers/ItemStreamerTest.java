/*
 * Seeds the shared StandInServer with 25 timeline posts once per class, then runs ItemStreamer
 * over SocialProvider.timelineFetch. The tests cover paging to the end, bounding a load by an item
 * id, merging a load with items held locally, and a stream's first list followed by a queued load.
 * Items must come newest first, which is checked as strictly descending id strings.
 */
package com.brivivel.android.app.providers;


import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLinePost;
import com.brivivel.android.app.model.timeline.TimeLineResponse;
import com.brivivel.android.standin.StandInServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.brivivel.android.app.providers.StandInGraph.blocking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * ItemStreamer over the timeline's cursor stream (20 items a page) on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemStreamerTest {

    /**
     * More than one 20-item page, so loadAll has to follow the cursor to a second page.
     */
    private static final int POSTS = 25;

    private static StandInServer server;
    /**
     * Makes setUp seed the posts only once; startServer resets it for each run of the class.
     */
    private static boolean posted;

    private ItemStreamer<AbstractTimeLineContentItem, TimeLineResponse> streamer;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGraph.startServer();
        posted = false;
    }

    @AfterClass
    public static void stopServer() {
        StandInGraph.stopServer(server);
    }

    @Before
    public void setUp() {
        final StandInGraph graph = new StandInGraph();
        final SocialProvider social = graph.socialProvider(graph.prefs("storate_demo"));
        if (!posted) {
            StandInGraph.signUpAndCheckIn(social, "bob@test.example", "Bob");
            for (int i = 0; i < POSTS; i++) {
                blocking(social.timelineCreatePost("post " + i, null));
            }
            posted = true;
        }
        streamer = ItemStreamer.createStreamer(social::timelineFetch);
    }

    @Test
    public void pagesACursorStreamToItsEnd() {
        final List<AbstractTimeLineContentItem> all = blocking(streamer.loadAll().toList());
        assertEquals(POSTS, all.size());
        assertNewestFirst(all);
        // The newest post is the last one created: with 25 posts that is "post 24".
        assertEquals("post " + (POSTS - 1), ((TimeLinePost) all.get(0)).entry.attrs.text);

        // bounded by an id: from the newest down to that item
        final List<AbstractTimeLineContentItem> bounded = blocking(streamer.loadFromTo(null, all.get(4).id).toList());
        // all.get(4) is the fifth newest and the bound includes it: items 0 to 4 make 5.
        assertEquals(5, bounded.size());
        assertEquals(all.get(4).id, bounded.get(4).id);
    }

    @Test
    public void loadMergesWithTheStoredItemsKeepingTheServersCopy() {
        final List<AbstractTimeLineContentItem> newest = blocking(streamer.loadAll().take(2).toList());
        final TimeLinePost staleCopy = new TimeLinePost();
        staleCopy.id = newest.get(0).id;
        staleCopy.rev = "stale";
        final TimeLinePost gone = new TimeLinePost();
        // An id the server does not have, so only the local list supplies it.
        gone.id = "0000000000000000001";

        // Loads the two newest and merges them with the local list. The stale copy is replaced by
        // the server's newer rev, the second newest is added, the null entry is dropped and "gone"
        // is kept. That gives 3 items, with "gone" last because its id is lowest.
        final List<AbstractTimeLineContentItem> merged = blocking(streamer.applyAction(
                new ArrayList<>(Arrays.asList(staleCopy, null, gone)), new ItemStreamer.LoadAction(null, null, 2)));

        assertEquals(3, merged.size());
        assertNewestFirst(merged);
        assertEquals(newest.get(0).rev, merged.get(0).rev);
        assertEquals(gone.id, merged.get(2).id);
    }

    @Test
    public void aStreamGivesItsFirstListOnceThenTheQueuedLoad() {
        // Queues a load of the 7 newest before anything subscribes.
        streamer.updateFromTo(null, null, 7);

        final List<List<AbstractTimeLineContentItem>> lists = blocking(streamer.getStream(5).take(2).toList());

        // The stream first gives its own 5-item list, then the result of the queued 7-item load.
        assertEquals(5, lists.get(0).size());
        assertEquals(7, lists.get(1).size());
        assertNewestFirst(lists.get(1));
    }

    private static void assertNewestFirst(List<AbstractTimeLineContentItem> items) {
        for (int i = 1; i < items.size(); i++) {
            // A strictly greater id also rules out duplicates next to each other.
            assertTrue(items.get(i - 1).id.compareTo(items.get(i).id) > 0);
        }
    }
}
