package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.ViewGroup;

import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * A quick poll voted in less than QuickPollTimeLineItem.THANKS_PERIOD_MS ago: the question and a
 * thank-you. When the period ends the rows are redrawn, so this row turns into the results.
 */
public class PollThanksTimeLineViewHolder extends PollTimeLineViewHolder {

    public PollThanksTimeLineViewHolder(BaseSocialContentAdapter adapter, ViewGroup parent) {
        super(adapter, parent, com.brivivel.conf4t1583.R.layout.adapter_item_poll_thanks);
    }

    @Override
    protected void bindView(TimeLineItem item, Context context) {
        super.bindView(item, context);
        final long left = poll.votedAt + QuickPollTimeLineItem.THANKS_PERIOD_MS - System.currentTimeMillis();
        addSubscription(Observable.timer(Math.max(0, left), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> adapter.requestViewportUpdate()));
    }
}
