package com.brivivel.android.app.model.timeline.quickpoll;

import com.brivivel.android.app.model.timeline.TimeLineItem;

import java.util.Date;

/**
 * A quick poll shown in the timeline or in a session's poll list. Its row shows the question
 * until the attendee votes, a thank-you for a minute after the vote, then the results. Drafts and
 * polls of unknown status are not shown.
 */
public class QuickPollTimeLineItem implements TimeLineItem {

    /**
     * How long after a vote the thank-you row is shown instead of the results.
     */
    public static final long THANKS_PERIOD_MS = 60 * 1000L;

    public QuickPollEntry entry;

    @Override
    public String getId() {
        return entry.id;
    }

    @Override
    public Date getTimeStamp() {
        return entry.createdAt;
    }

    @Override
    public EntryType getTimeLineType() {
        final boolean open = QuickPollEntry.STATUS_OPEN.equals(entry.status);
        if (!open && !QuickPollEntry.STATUS_CLOSED.equals(entry.status)) {
            return EntryType.QUICK_POLL_HIDDEN;
        }
        if (entry.voted == 0) {
            return open ? EntryType.QUICK_POLL_QUESTION : EntryType.QUICK_POLL_RESULT;
        }
        if (entry.votedAt > 0 && System.currentTimeMillis() - entry.votedAt < THANKS_PERIOD_MS) {
            return EntryType.QUICK_POLL_THANKS;
        }
        return EntryType.QUICK_POLL_RESULT;
    }
}
