/*
 * Feeds the main timeline RecyclerView, picking a view holder class from each item's entry type
 * and sliding rows up into place the first time they are reached. An IdGenerator turns each item's
 * string id into the long id needed with setHasStableIds. Before new items reach the base adapter,
 * poll items get their vote time overwritten from the shared custom store. Recycled holders drop
 * their subscriptions, and detached or recycled holders have their slide cancelled and offset
 * reset.
 */
package com.brivivel.android.app.adapters.timeline;

import android.animation.ObjectAnimator;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.adapters.timeline.ads.AdsViewHolder;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.utils.IdGenerator;
import com.brivivel.android.app.utils.Utils;

import java.util.List;

import timber.log.Timber;

/**
 * Adapter for showing timeline entries on the main timeline screen
 */
public class TimeLineAdapter extends BaseSocialContentAdapter {

    private IdGenerator<String> mIdGenerator = new IdGenerator<>();

    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     * Rows at or below it bind without animation, so scrolling back up does not replay the slide.
     */
    private int lastPosition = -1;
    protected final SocialAdapterContainer container;
    /**
     * 100 dp converted to pixels, the starting offset of the slide-in.
     */
    private int animationDistance;

    public TimeLineAdapter(SocialAdapterContainer container) {
        super(container);
        container.getBaseActivity().getAppStageComponent().inject(this);
        this.container = container;
        LayoutInflater.from(getContext());

        setHasStableIds(true);

        animationDistance = Utils.dipToPixels(container.getBaseActivity(), 100);
    }

    @Override
    public long getItemId(int position) {
        return mIdGenerator.getId(getItem(position).getId());
    }

    @Override
    public void onBindViewHolder(TimelineViewHolder holder, int position) {
        holder.bindView(getItem(position), getContext());
        // Only positions beyond lastPosition animate: after binding 0 to 7, rebinding 3 runs no
        // animation, while binding 8 starts animationDistance below its place and moves to 0.
        if (position > lastPosition) {
            lastPosition = position;
            ObjectAnimator anim = ObjectAnimator.ofFloat(holder.itemView, View.TRANSLATION_Y,
                    new float[]{animationDistance, 0});
            anim.start();
        }
    }


    @Override
    public TimelineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TimelineViewHolder viewHolder = null;
        // viewType is the ordinal returned by getItemViewType, so indexing values() recovers the
        // entry type.
        TimeLineItem.EntryType entryType = TimeLineItem.EntryType.values()[viewType];
        switch (entryType) {
            case POST:
                viewHolder = new PostViewHolder(this, avatarHolders, parent);
                break;
            case PHOTO:
                viewHolder = new PhotoViewHolder(this, avatarHolders, parent);
                break;
            case PHOTO_GROUP:
                viewHolder = new PhotoGroupViewHolder(this, avatarHolders, parent);
                break;
            case LIKE_STORY:
            case REPLY_STORY:
                viewHolder = new LikeReplyStoryViewHolder(this, parent);
                break;
            case RECENT_ATTENDEES:
            viewHolder = new RecentAttendeesViewHolder(this, parent);
                break;
            case QUICK_POLL_QUESTION:
                viewHolder = new PollQuestionTimeLineViewHolder(this, parent);
                break;
            case QUICK_POLL_THANKS:
                viewHolder = new PollThanksTimeLineViewHolder(this, parent);
                break;
            case QUICK_POLL_RESULT:
                viewHolder = new PollResultsTimeLineViewHolder(this, parent);
                break;
            case LOGIN:
                viewHolder = new TimelineLoginViewHolder(this, parent);
                break;
            case SPONSOR_ADS_SIMPLE:
            case SPONSOR_ADS_SESSION:
            case SPONSOR_ADS_GALLERY:
                viewHolder = new AdsViewHolder(this, parent, entryType);
                break;
            default:
                Timber.e("returning null for %s, be ready to crash", entryType);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getTimeLineType().ordinal();
    }

    @Override
    public void onViewDetachedFromWindow(TimelineViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Cancels the slide so a view leaving the screen mid-animation does not keep its offset.
        resetAnimation(holder);
    }

    @Override
    public void onViewRecycled(TimelineViewHolder holder) {
        super.onViewRecycled(holder);
        // Ends subscriptions started by the previous bind before the holder is reused.
        holder.unsubscribe();
        resetAnimation(holder);
    }

    private void resetAnimation(TimelineViewHolder holder) {
        ViewCompat.animate(holder.itemView).cancel();
        // Resets translation to 0 so a reused view does not appear at a partial slide offset.
        ViewCompat.setTranslationY(holder.itemView, 0.0f);
    }

    @Override
    public void swap(List<TimeLineItem> objects) {
        for (TimeLineItem item : objects) {
            // Runs before super.swap so items already carry the corrected vote time when stored.
            fixVoteTimeIfPoll(item);
        }
        super.swap(objects);
    }

    /**
     * Put real poll userVote time, if we know it.
     */
    private void fixVoteTimeIfPoll(TimeLineItem item) {
        if (item instanceof QuickPollTimeLineItem) {
            QuickPollTimeLineItem pollItem = (QuickPollTimeLineItem) item;
            // Key is "showCongratsFor:" plus the poll entry id; a non-null Long replaces votedAt,
            // otherwise the existing value stays.
            Long showCongratsFor = (Long) getCustomStore().get("showCongratsFor:" + pollItem.entry.id);
            if (showCongratsFor != null) {
                pollItem.entry.votedAt = showCongratsFor;
            }
        }
    }
}
