/*
 * Base holder for timeline rows: binds the subclass's annotated views with ButterKnife at
 * construction and keeps a set of Rx subscriptions per bind. bindView starts a new
 * CompositeSubscription and addSubscription adds to it. unsubscribe, which the adapter calls on
 * recycling, cancels them all.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.conf4t1583.R;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class TimelineViewHolder extends RecyclerView.ViewHolder {

    protected final BaseSocialContentAdapter adapter;
    private CompositeSubscription removeOnUnbind;

    /**
     * Ignored before the first bindView, since no set exists yet.
     */
    protected void addSubscription(Subscription subscription) {
        if (removeOnUnbind != null) {
            removeOnUnbind.add(subscription);
        }
    }

    protected TimelineViewHolder(BaseSocialContentAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
    }

    protected static ViewGroup createItemLayout(ViewGroup parent) {
        return (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.timeline_item_layout, parent, false);
    }

    public BaseSocialContentAdapter getBaseSocialContentAdapter() {
        return adapter;
    }

    protected void bindView(TimeLineItem item, Context context) {
        // Subclasses call this first so that later addSubscription calls land in this bind's set.
        removeOnUnbind = new CompositeSubscription();
    }

    protected void unsubscribe() {
        if (removeOnUnbind != null) {
            removeOnUnbind.unsubscribe();
        }
    }
}
