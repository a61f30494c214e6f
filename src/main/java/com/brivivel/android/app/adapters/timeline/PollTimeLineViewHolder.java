package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollEntry;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.conf4t1583.R;

import java.util.List;

/**
 * Base of the quick poll rows: the row's layout sits in the timeline item frame and shows the
 * poll's question in title_text_view.
 */
abstract class PollTimeLineViewHolder extends TimelineViewHolder {

    final TextView questionTextView;
    protected QuickPollEntry poll;

    protected PollTimeLineViewHolder(BaseSocialContentAdapter adapter, ViewGroup parent, int layoutId) {
        super(adapter, createView(parent, layoutId));
        questionTextView = ButterKnife.findById(itemView, R.id.title_text_view);
    }

    private static View createView(ViewGroup parent, int layoutId) {
        // attachToRoot is true, so the item frame from createItemLayout becomes itemView.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, createItemLayout(parent), true);
    }

    @Override
    protected void bindView(TimeLineItem item, Context context) {
        super.bindView(item, context);
        poll = ((QuickPollTimeLineItem) item).entry;
        questionTextView.setText(poll.question);
    }

    /**
     * Votes of the option at index (0-based); 0 when the poll has no count for it.
     */
    static int votesOf(QuickPollEntry poll, int index) {
        final List<Integer> votes = poll.votes;
        if (votes == null || index >= votes.size() || votes.get(index) == null) {
            return 0;
        }
        return votes.get(index);
    }
}
