/*
 * Tests MainActivity's timeline fragment against a StandInServer shared by the class: paging,
 * cards, failed posts and quick polls. Other attendees add posts through SocialProvider before the
 * viewer signs in. The tests then read the fragment's adapter, recycler view, swipe layout and
 * failed-posts layout directly. The private helpers turn the adapter's items into entry types or
 * post texts, and serverPosts does the same for a server fetch, so screen and server can be
 * compared.
 */
package com.brivivel.android.app.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.adapters.timeline.RecentAttendeesViewHolder;
import com.brivivel.android.app.fragments.profile.SignupFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.model.timeline.recent.RecentAttendeeItem;
import com.brivivel.android.app.model.timeline.TimeLineItem.EntryType;
import com.brivivel.android.app.model.timeline.TimeLinePost;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.standin.StandInServer;
import com.brivivel.conf4t1583.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static com.brivivel.android.app.fragments.TimelineRun.*;
import static com.brivivel.android.app.providers.StandInGraph.blocking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimeLineFragmentTest {

    /**
     * Static so that the class-level setup and teardown share it; posts made in one test stay on
     * the server for the next.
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
    public void readsTheTimelineWithItsCardsAndPagesNewestFirst() {
        final SocialProvider bob = otherAttendee("Bob Reader");
        // 22 posts: 20 fill the first page and 2 are left for the next.
        for (int i = 0; i < 22; i++) {
            blocking(bob.timelineCreatePost("page post " + i, null));
        }
        signIn("Rita Reader");
        final MainActivity home = home();
        final TimeLineFragment timeline = timeline(home);
        // page post 21 is the newest, so it lands on the first page.
        await(() -> posts(timeline).contains("page post 21"));
        awaitText(home, "page post 21");
        // the recent attendees card, the open poll, the closed poll's results and the ads
        await(() -> types(timeline).containsAll(Arrays.asList(EntryType.RECENT_ATTENDEES, EntryType.QUICK_POLL_QUESTION,
                EntryType.QUICK_POLL_RESULT, EntryType.SPONSOR_ADS_SIMPLE, EntryType.SPONSOR_ADS_GALLERY, EntryType.SPONSOR_ADS_SESSION)));
        final List<TimeLineItem> items = timeline.mTimeLineAdapter.getItems();
        // Each item's timestamp must be no newer than the one before it: newest first, cards
        // included.
        for (int i = 1; i < items.size(); i++) {
            assertTrue(items.get(i - 1).getTimeStamp().compareTo(items.get(i).getTimeStamp()) >= 0);
        }
        // Only 20 posts are loaded yet; page post 0 and page post 1 are still missing.
        assertEquals(20, posts(timeline).size());   // the first page

        // at the end of the list the older page loads
        timeline.mRecyclerView.smoothScrollToPosition(items.size());
        await(() -> posts(timeline).contains("page post 0"));
        assertEquals(22, posts(timeline).size());

        // away from the top, newer posts wait behind the new-items button
        blocking(bob.timelineCreatePost("a newer post", null));
        // Scrolls away from the top before firing the refresh listener, so the newer post is held
        // back instead of being inserted.
        timeline.mRecyclerView.scrollToPosition(10);
        timeline.mRecyclerView.scrollBy(0, 10);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(timeline.mSwipeRefreshLayout, "mListener").onRefresh();
        await(() -> timeline.mNewItemsButton.getVisibility() == View.VISIBLE);
        assertTrue(!posts(timeline).contains("a newer post"));
        // Clicking the button inserts the held posts, and the newest comes first.
        timeline.mNewItemsButton.performClick();
        assertEquals("a newer post", posts(timeline).get(0));
    }

    @Test
    public void followsTheLoginAndRecentAttendeesCards() {
        otherAttendee("Carla Card");
        final MainActivity guest = home();
        // A guest sees a create-profile card that leads to SignupFragment.
        awaitText(guest, guest.getString(R.string.adapters_create_profile)).performClick();
        assertTrue(content(follow(guest)) instanceof SignupFragment);

        signIn("Rob Recent");
        final MainActivity home = home();
        awaitText(home, "Carla Card");
        tap(text(home.findViewById(android.R.id.content), "Carla Card"));
        // opened returns the class name of the fragment that the tap started.
        assertEquals(AttendeeProfileFragment.class.getName(), opened(home));

        // the card bound again to someone whose badge has nothing filled in: the reused page shows no one earlier
        final TimeLineFragment timeline = timeline(home);
        // An attendee with only ids, a creation date and an empty badge, bound below to the card
        // that showed Carla.
        final Attendee blank = new Attendee();
        blank.id = "a-new";
        blank.createdAt = new Date();
        blank.badge = new Badge();
        blank.badge.id = "b-new";
        ((RecentAttendeesViewHolder) timeline.mRecyclerView.getChildViewHolder(row(text(home.findViewById(android.R.id.content), "Carla Card"))))
                .bindView(new RecentAttendeeItem(Collections.singletonList(blank), Collections.singletonList(blank)), home);
        // After the view holder is bound again by hand and the app is idle for a while, neither
        // earlier name may remain on screen.
        idle(200);
        assertNull(text(home.findViewById(android.R.id.content), "Carla Card"));
        assertNull(text(home.findViewById(android.R.id.content), "Rob Recent"));
    }

    @Test
    public void retriesOneFailedPostAndCancelsAnother() {
        final SocialProvider reader = otherAttendee("Rea Reader");
        signIn("Fay Failing");
        server.failNext("content.post.create", 2);   // the connection drops twice
        final MainActivity home = home();
        final TimeLineFragment timeline = timeline(home);
        // With two failures armed, both sends fail and each leaves a banner.
        post(home, "lost words");
        post(home, "words to drop");
        await(() -> timeline.mFailedPostsLayout.getChildCount() == 2);
        final TextView banner = (TextView) timeline.mFailedPostsLayout.getChildAt(0).findViewById(R.id.text);
        // Each banner uses the couldn't-be-sent string, formatted with the word message.
        assertEquals(home.getString(R.string.your_smth_couldnt_be_sent, "message"), banner.getText().toString());

        banner.performClick();   // retry
        await(() -> timeline.mFailedPostsLayout.getChildCount() == 1);
        // Cancels the post under the remaining banner, so it is dropped.
        timeline.mFailedPostsLayout.getChildAt(0).findViewById(R.id.btn_cancel).performClick();
        await(() -> timeline.mFailedPostsLayout.getChildCount() == 0);
        // post puts the typed text before the prefilled hashtag, so the server holds "lost words
        // #summit".
        await(() -> serverPosts(reader).contains("lost words #summit"));
        // The cancelled post is on neither the server nor the screen.
        assertTrue(!serverPosts(reader).contains("words to drop #summit"));
        assertTrue(!posts(timeline).contains("words to drop #summit"));
    }

    @Test
    public void votesInAQuickPoll() {
        final SocialProvider reader = otherAttendee("Rea Reader");
        signIn("Vic Voter");
        final MainActivity home = home();
        final TimeLineFragment timeline = timeline(home);
        // await returns the index of the first quick poll question once it exists.
        final int at = await(() -> types(timeline).indexOf(EntryType.QUICK_POLL_QUESTION) >= 0 ? types(timeline).indexOf(EntryType.QUICK_POLL_QUESTION) : null);
        timeline.mRecyclerView.scrollToPosition(at + 1);   // below the header
        awaitText(home, "Which track do you follow?");
        awaitText(home, "Cloud").performClick();
        awaitText(home, home.getString(R.string.adapters_thanks_for_voting));
        for (QuickPollTimeLineItem poll : blocking(reader.pollsForTimeline()).items) {
            if (poll.entry.id.equals("poll1")) {
                // The per-option vote counts become 0, 1, 0: the single vote went to the second
                // option.
                assertEquals(Arrays.asList(0, 1, 0), poll.entry.votes);
            }
        }
    }

    /**
     * Opens compose from the post button and waits for the prefilled hashtags. It then inserts the
     * text in front of them, sends through the menu, and waits for the compose screen to finish.
     */
    private static void post(MainActivity home, String text) {
        home.findViewById(R.id.post_message_button).performClick();
        final DetailsActivity compose = follow(home);
        final EditText edit = (EditText) compose.findViewById(R.id.message_edit_text);
        await(() -> edit.getText().length() > 0);   // the app's hashtags
        edit.getText().insert(0, text);
        shadowOf(compose).clickMenuItem(R.id.send_send_send);
        await(compose::isFinishing);
    }

    /**
     * Fetches the reader's timeline from the server with a null argument and keeps only the texts
     * of posts, skipping cards.
     */
    private static List<String> serverPosts(SocialProvider reader) {
        final List<String> posts = new ArrayList<>();
        for (AbstractTimeLineContentItem item : blocking(reader.timelineFetch(null)).getItems()) {
            if (item instanceof TimeLinePost) {
                posts.add(((TimeLinePost) item).entry.attrs.text);
            }
        }
        return posts;
    }

    /**
     * Entry types in adapter order, used to find cards and their positions.
     */
    private static List<EntryType> types(TimeLineFragment timeline) {
        final List<EntryType> types = new ArrayList<>();
        for (TimeLineItem item : timeline.mTimeLineAdapter.getItems()) {
            types.add(item.getTimeLineType());
        }
        return types;
    }

    /**
     * Texts of the posts in adapter order, newest first; cards are skipped.
     */
    private static List<String> posts(TimeLineFragment timeline) {
        final List<String> posts = new ArrayList<>();
        for (TimeLineItem item : timeline.mTimeLineAdapter.getItems()) {
            if (item instanceof TimeLinePost) {
                posts.add(((TimeLinePost) item).entry.attrs.text);
            }
        }
        return posts;
    }
}
