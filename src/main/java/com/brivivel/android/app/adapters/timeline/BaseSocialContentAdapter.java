/*
 * Base for timeline list adapters that share a container, use the container's activity as their
 * context, hold injected social services and keep a per-adapter scratch map. Subclasses ask for
 * refreshes through requestUpdate or requestViewportUpdate. Both emit the request on a stream that
 * listeners read through getUpdatesRequests, and both redraw the list. The current attendee id is
 * held here, and changing it redraws every row. Actions that need a logged-in user go through
 * FlowUtils together with the container's activity.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.text.TextUtils;

import com.brivivel.android.app.adapters.base.ListRecyclerViewAdapter;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.utils.AvatarUtils;
import com.brivivel.android.app.utils.FlowUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public abstract class BaseSocialContentAdapter
        extends ListRecyclerViewAdapter<TimeLineItem, TimelineViewHolder> {

    // injected by BaseSocialContentAdapter_MembersInjector
    public SocialProvider mSocialProvider;
    public ReactiveDataFacade mReactiveDataFacade;
    public FlowUtils mFlowUtils;
    public LocalTimelineManager mLocalTimelineManager;

    final protected AvatarUtils.AvatarHoldersHelper<TimelineViewHolder> avatarHolders = new AvatarUtils.AvatarHoldersHelper<>();
    /**
     * A PublishSubject hands each request only to subscribers present when it is emitted. Requests
     * sent before anyone subscribes are not replayed.
     */
    private final PublishSubject<UpdateRequest> updates = PublishSubject.create();
    /**
     * Free-form key/value storage, handed out as the map itself through getCustomStore, so every
     * caller shares and edits the same entries.
     */
    private final Map<String, Object> customStore = new HashMap<>();

    private final SocialAdapterContainer mSocialAdapterContainer;

    protected Context context;

    public BaseSocialContentAdapter(SocialAdapterContainer socialAdapterContainer) {
        mSocialAdapterContainer = socialAdapterContainer;

        // The container's activity serves as this adapter's context, so the adapter holds a
        // reference to that activity for as long as the adapter lives.
        context = mSocialAdapterContainer.getBaseActivity();
    }

    public Context getContext() {
        return context;
    }

    public Map<String, Object> getCustomStore() {
        return customStore;
    }

    protected void requestViewportUpdate() {
        // Listeners receive the request, and the list is redrawn whether or not anyone is
        // subscribed.
        updates.onNext(UpdateRequest.VIEWPORT);
        notifyDataSetChanged();
    }

    protected void requestUpdate(UpdateRequest request) {
        updates.onNext(request);
        notifyDataSetChanged();
    }

    public Observable<UpdateRequest> getUpdatesRequests() {
        // asObservable hides the subject, so callers can subscribe but cannot emit requests
        // themselves.
        return updates.asObservable();
    }

    public SocialAdapterContainer getSocialAdapterContainer() {
        return mSocialAdapterContainer;
    }

    public String getMyId() {
        // Returns the same field as getMyAttendeeId.
        return myAttendeeId;
    }

    public Subscription loginedAction(Action0 action) {
        // Delegates to FlowUtils with the container's activity and passes FlowUtils' Subscription
        // back to the caller.
        return mFlowUtils.loginedAction(action, getSocialAdapterContainer().getBaseActivity());
    }

    public Subscription loginedAction(Action1<Attendee> action) {
        return mFlowUtils.loginedAction(action, getSocialAdapterContainer().getBaseActivity());
    }

    private String myAttendeeId;

    public void setMyAttendeeId(String myAttendeeId) {
        // TextUtils.equals treats two nulls as equal. Setting the same id, or null twice, skips
        // the redraw; only a real change rebinds all rows.
        if (!TextUtils.equals(myAttendeeId, this.myAttendeeId)) {
            this.myAttendeeId = myAttendeeId;
            notifyDataSetChanged();
        }
    }

    public String getMyAttendeeId() {
        return myAttendeeId;
    }

    /**
     * What a container is asked to refresh: the rows in view, or the polls.
     */
    public enum UpdateRequest {
        VIEWPORT,
        POLLS
    }
}
