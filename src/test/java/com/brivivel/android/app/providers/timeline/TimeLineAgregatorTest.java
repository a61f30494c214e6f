/*
 * Checks TimeLineAgregator.filterHidden, which takes the server's timeline items, the current
 * user's id and a map of values kept on the device, and returns the items to show in their
 * original order. One test covers advertisements: hidden ones, ones scheduled for later, and
 * session ads whose session is not in the schedule are dropped. The other covers posts and quick
 * polls, including copying a device-kept vote time onto a poll. The helper methods build bare
 * model objects with only the fields the filter reads.
 */
package com.brivivel.android.app.providers.timeline;

import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.TimeLinePost;
import com.brivivel.android.app.model.timeline.TimeLinePostContentEntry;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollEntry;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The rules that decide which server items the timeline shows. */
@RunWith(RobolectricTestRunner.class)
public class TimeLineAgregatorTest {

    @Test
    public void dropsHiddenFutureAndUnresolvedAdsButKeepsScheduledOnesWhoseTimeCame() {
        final Advertisement shown = ad("shown", "ads.banner", "now", null, false);
        final Advertisement hidden = ad("hidden", "ads.banner", "now", null, true);
        // One hour ahead (3,600,000 ms) is still in the future, so it is dropped. One second in
        // the past counts as due, so it is kept.
        final Advertisement future = ad("future", "ads.banner", "scheduled", new Date(System.currentTimeMillis() + 3600000), false);
        final Advertisement due = ad("due", "ads.banner", "scheduled", new Date(System.currentTimeMillis() - 1000), false);
        final Advertisement noSession = ad("noSession", "ads.session", "now", null, false);   // its session is not in the schedule
        // With a null user id and an empty store, only the plain shown ad and the due scheduled
        // one remain, in input order.
        assertEquals(Arrays.<TimeLineItem>asList(shown, due), TimeLineAgregator.filterHidden(
                Arrays.asList(shown, hidden, future, due, noSession), null, Collections.emptyMap()));
    }

    @Test
    public void showsHiddenPostsOnlyToTheOwnerWhoHidThemAndNoDraftOrHiddenPolls() {
        // Hidden by its owner, who is the current user "me", so it stays visible to them.
        final TimeLinePost mine = post("me", Hidden.hidden("owner"));
        // Hidden by a moderator, so it is dropped even for its owner.
        final TimeLinePost moderated = post("me", Hidden.hidden("moderator"));
        // Hidden by its owner "bob", who is not the current user, so it is dropped.
        final TimeLinePost othersHidden = post("bob", Hidden.hidden("owner"));
        final TimeLinePost open = post("bob", Hidden.shown());
        final QuickPollTimeLineItem draft = poll("p1", "draft", false);
        final QuickPollTimeLineItem hiddenPoll = poll("p2", "open", true);
        final QuickPollTimeLineItem voted = poll("p3", "open", false);
        final Map<String, Object> store = new HashMap<>();
        store.put("showCongratsFor:p3", 1234L);   // the vote time this device kept

        final List<TimeLineItem> shown = TimeLineAgregator.filterHidden(
                Arrays.asList(mine, moderated, othersHidden, open, draft, hiddenPoll, voted), "me", store);

        // Among the polls, the draft and the hidden one are dropped and only the open, shown one
        // remains; the posts kept are mine and open.
        assertEquals(Arrays.<TimeLineItem>asList(mine, open, voted), shown);
        // The value stored under "showCongratsFor:" plus the poll id is copied onto the kept
        // poll's entry as votedAt.
        assertEquals(1234L, voted.entry.votedAt);
    }

    private static Advertisement ad(String id, String type, String publish, Date at, boolean hidden) {
        final Advertisement ad = new Advertisement();
        ad.id = id;
        ad.type = type;
        ad.publish = publish;
        // The hidden flag is set with a null second argument. attrs and scheduledAt are always
        // created, and only the scheduled time may be null.
        ad.hidden = new Hidden(hidden, null);
        ad.attrs = new Advertisement.AdAttrs();
        ad.scheduledAt = new Advertisement.ScheduledAt();
        ad.scheduledAt.time = at;
        return ad;
    }

    /**
     * Only the owner id and the hidden state are set, as the post rules read nothing else.
     */
    private static TimeLinePost post(String ownerId, Hidden hidden) {
        final TimeLinePost post = new TimeLinePost();
        post.entry = new TimeLinePostContentEntry();
        post.entry.owner = new Attendee();
        post.entry.owner.id = ownerId;
        post.entry.hidden = hidden;
        return post;
    }

    /**
     * The id matters because the device store is keyed by it; the status and hidden flag decide
     * whether the poll is kept.
     */
    private static QuickPollTimeLineItem poll(String id, String status, boolean hidden) {
        final QuickPollTimeLineItem poll = new QuickPollTimeLineItem();
        poll.entry = new QuickPollEntry();
        poll.entry.id = id;
        poll.entry.status = status;
        poll.entry.hidden = new Hidden(hidden, null);
        return poll;
    }
}
