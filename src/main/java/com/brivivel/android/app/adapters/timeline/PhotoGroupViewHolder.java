/*
 * Shows a timeline group of photos as a horizontally paged strip inside a list item. The holder
 * gives the group's photos to a nested pager adapter and remembers the selected page per group id
 * in the content adapter's custom store, so a rebound holder reopens the same page. The pager
 * adapter reuses page layouts from a small pool and fills each with text, buttons and hidden
 * state. It hands image loading to a loader that shows progress, offers retry on failure and opens
 * full-screen details on click. Each page's subscriptions sit in a composite kept in the page's
 * tag and are cancelled when the page is destroyed.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.support.v4.util.Pools;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.PhotoDetailsFragment;
import com.brivivel.android.app.fragments.create_post.EditMessageFragment;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLineDisplayGroup;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.TimeLinePhoto;
import com.brivivel.android.app.model.timeline.TimeLinePhotoContentEntry;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.providers.timeline.ContentEditAction;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.providers.timeline.SendingStatus;
import com.brivivel.android.app.utils.AvatarUtils;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.PagerContainer;
import com.brivivel.android.app.widget.ProgressWheel;
import com.brivivel.conf4t1583.R;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

public class PhotoGroupViewHolder extends ContentViewHolder {
    ViewPager viewPager;
    PagerContainer pagerContainer;
    ColorStateList likeColors;
    ColorStateList replyColors;
    /**
     * Group currently bound. It is set in bindView and read by the page listener and by
     * openPhotoDetails, so both depend on a bind having happened first.
     */
    TimeLineDisplayGroup mDisplayGroup;
    private PhotosPagerAdapter mAdapter;

    /**
     * Taken from the content adapter in the constructor; pages and edit fragments ask it for a
     * pending local edit by item id.
     */
    LocalTimelineManager mLocalTimelineManager;

    public PhotoGroupViewHolder(
            final BaseSocialContentAdapter socialContentAdapter,
            AvatarUtils.AvatarHoldersHelper<TimelineViewHolder> avatarHoldersHelper,
            ViewGroup parent) {
        super(socialContentAdapter, avatarHoldersHelper, createView(parent));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Stores the selected page under the group id so that bindView can restore it
                // after the holder is recycled.
                socialContentAdapter.getCustomStore().put(mDisplayGroup.id, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any state other than idle (dragging or settling) disables swipe-to-refresh on
                // the container; returning to idle enables it again.
                socialContentAdapter.getSocialAdapterContainer().disableSwipeToRefresh(state != ViewPager.SCROLL_STATE_IDLE);
            }
        });
        mAdapter = new PhotosPagerAdapter(this);
        // Keeps up to two pages on each side of the current one instantiated; those layouts come
        // from, and go back to, the adapter's pool of 10.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageMargin(Utils.dipToPixels(parent.getContext(), 4));
        viewPager.setClipChildren(false);
        viewPager.setAdapter(mAdapter);

        mLocalTimelineManager = socialContentAdapter.mLocalTimelineManager;
    }

    public static View createView(ViewGroup parent) {
        // With attachToRoot true, inflate returns the item layout from createItemLayout rather
        // than the inflated photo layout, so the holder receives the whole item view.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.timeline_photos, createItemLayout(parent), true);
    }

    @Override
    public void bindView(TimeLineItem timeLineItem, Context context) {
        // Assigned before setCurrentItem below, which may fire the page listener that keys the
        // store by this group's id.
        mDisplayGroup = (TimeLineDisplayGroup) timeLineItem;
        super.bindView(timeLineItem, context);
        List<TimeLinePhoto> photos = mDisplayGroup.entry;
        // notifyDataSetChanged inside setPhotos updates the count before the range check reads it.
        mAdapter.setPhotos(photos);

        // restore the page last shown for this group, if it is still in range
        int curPosition = 0;
        Object cachedPosition = getBaseSocialContentAdapter().getCustomStore().get(mDisplayGroup.id);

        // For example, a cached 2 with 3 photos restores page 2, while a cached 3 with 3 photos
        // fails 3 < 3 and falls back to page 0.
        if (cachedPosition != null && cachedPosition instanceof Integer
                && ((Integer) cachedPosition) < viewPager.getAdapter().getCount())
        {
            curPosition = (Integer) cachedPosition;
        }
        viewPager.setCurrentItem(curPosition);
        // Stores the page actually shown, so a fall back to 0 also overwrites an out-of-range
        // cached value.
        getBaseSocialContentAdapter().getCustomStore().put(mDisplayGroup.id, curPosition);

        setBadgeClickable(true);
    }

    /**
     * Reached from a click on a loaded page. Offline it only shows an alert; otherwise it starts
     * the full-screen activity with a details fragment for the whole group, opened at the tapped
     * index.
     */
    final void openPhotoDetails(int imagePosition) {
        final Context context = getBaseSocialContentAdapter().getContext();
        if (!Utils.isNetworkAvailable(context)) {
            Utils.showAlert(context, context.getString(R.string.alert), context.getString(R.string.no_internet_connection));
        } else {
            final PhotoDetailsFragment fragment = PhotoDetailsFragment.newInstance(mDisplayGroup, imagePosition);
            context.startActivity(FullScreenActivity.intent(getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity(), fragment));
        }
    }

    @Override
    protected EditMessageFragment createEditFragment(AbstractTimeLineContentItem timeLineItem) {
        // Assumes the item being edited is a TimeLinePhoto.
        TimeLinePhotoContentEntry contentEntry = ((TimeLinePhoto) timeLineItem).entry;

        String rev = contentEntry.rev;
        String text = contentEntry.attrs.title;
        List<Attachment> attachments = contentEntry.attachments;
        ContentEditAction edit = mLocalTimelineManager.getContentEdit(timeLineItem.id);
        // A local edit replaces revision, text and attachments whatever its sending status, unlike
        // page display, which ignores failed edits; the URL is taken from the entry in both cases.
        if (edit != null) {
            rev = edit.rev;
            text = edit.text;
            attachments = edit.attachments;
        }

        return EditMessageFragment.newInstance(Uri.parse(contentEntry.attrs.url), timeLineItem.id, rev, text, attachments);
    }

    /**
     * Pages are RelativeLayouts that serve as their own keys, and up to 10 detached layouts are
     * kept in viewPool for reuse.
     */
    static class PhotosPagerAdapter extends PagerAdapter {

        final PhotoGroupViewHolder holder;
        private List<TimeLinePhoto> photos;
        private Pools.Pool<RelativeLayout> viewPool = new Pools.SimplePool<>(10);

        PhotosPagerAdapter(PhotoGroupViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public int getItemPosition(Object object) {
            int index = POSITION_NONE;
            if (photos != null) {
                // A page object not found in the list, or any lookup before photos is set, reports
                // POSITION_NONE, which makes ViewPager destroy and re-create that page after
                // notifyDataSetChanged.
                index = photos.indexOf(object) == -1 ? POSITION_NONE : photos.indexOf(object);
            }
            return index;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final Context context = container.getContext();
            // A pooled layout may still show an earlier photo's state, so every view below is
            // rebound rather than assumed fresh.
            RelativeLayout containerLayout = viewPool.acquire();

            if (containerLayout == null) {
                // Inflated without a parent; the layout is added to the container at the end of
                // this method.
                containerLayout = (RelativeLayout) LayoutInflater
                        .from(context)
                        .inflate(R.layout.timeline_photo_item, null);
            }

            final BaseAppActivity baseActivity = holder.getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity();

            ProgressWheel progressWheel = (ProgressWheel) containerLayout.findViewById(R.id.progress_wheel);
            View retryHolder = containerLayout.findViewById(R.id.retry_holder);
            final ImageView imageView = (ImageView) containerLayout.findViewById(R.id.image_view);
            View hiddenLayout = containerLayout.findViewById(R.id.hidden_layout);
            TextView text = (TextView) containerLayout.findViewById(R.id.text);
            CheckedTextView mLikeTextView = (CheckedTextView) containerLayout.findViewById(R.id.likeButton);
            CheckedTextView mReplyTextView = (CheckedTextView) containerLayout.findViewById(R.id.replyButton);
            ImageView mMoreImageView = (ImageView) containerLayout.findViewById(R.id.moreButton);

            // Tints and backgrounds are applied on every instantiate, since the layout may come
            // from the pool.
            Utils.setWhiteTintForLikeReplyMoreButtons(mLikeTextView, mReplyTextView, mMoreImageView);

            View footerLayout = containerLayout.findViewById(R.id.timeline_photo_footer);

            mLikeTextView.setBackgroundResource(R.drawable.bg_timeline_photo_button);
            mReplyTextView.setBackgroundResource(R.drawable.bg_timeline_photo_button);
            mMoreImageView.setBackgroundResource(R.drawable.bg_timeline_photo_button);

            // position must be below getCount, which ViewPager only asks for within that range.
            TimeLinePhoto photo = photos.get(position);
            String photoText = photo.entry.attrs.title;
            List<Attachment> attachments = photo.entry.attachments;
            // a pending local edit overrides the text unless sending it failed
            ContentEditAction edit = holder.mLocalTimelineManager.getContentEdit(photo.id);
            if (edit != null && edit.status != SendingStatus.FAILED) {
                photoText = edit.text;
                attachments = edit.attachments;
            }

            text.setText(MentionsHelper.markMentions(photoText,
                    attachments, baseActivity));
            holder.bindButtons(photo, context, mLikeTextView, mReplyTextView, mMoreImageView);

            final boolean hidden = Utils.nullSafe(() -> getHiddenStatus(photo), false);
            // The same flag goes to the loader, where it stops a loaded hidden photo from opening
            // details.
            hiddenLayout.setVisibility(hidden ? View.VISIBLE : View.GONE);

            final Uri photoUrl;
            // A remote URL takes precedence; a photo without one uses its local image URI.
            if (photo.entry.attrs.url != null) {
                photoUrl = Uri.parse(photo.entry.attrs.url);
            } else {
                photoUrl = photo.entry.attrs.localImageUri;
            }

            // One composite per page holds the progress stream and every load attempt, so
            // destroyItem cancels them all with one call.
            CompositeSubscription compositeSubscription = new CompositeSubscription();
            compositeSubscription.add(BaseBrivivelApplication.getApp(context)
                    .getImageLoadingProgress(photoUrl)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progressWheel::setProgress));

            final PhotoLoader loader = new PhotoLoader(this, imageView, footerLayout, retryHolder, progressWheel,
                    compositeSubscription, context, photoUrl, hidden, position);
            loader.call();

            // destroyItem reads this tag back as a Subscription, so it must stay set for the
            // page's whole life.
            containerLayout.setTag(compositeSubscription);

            container.addView(containerLayout, 0);
            return containerLayout;

        }

        static Boolean getHiddenStatus(TimeLinePhoto photo) {
            return photo.entry.hidden.status;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            RelativeLayout view = (RelativeLayout) object;
            Subscription subscription = (Subscription) view.getTag();
            // Cancelling before the layout goes back to the pool keeps a late progress or load
            // result from touching a layout already reused for another photo.
            subscription.unsubscribe();
            container.removeView(view);
            // If the pool already holds 10 layouts, release returns false and this layout is
            // simply dropped.
            viewPool.release(view);
        }

        @Override
        public int getCount() {
            return photos == null ? 0 : photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key is the layout itself, matching what instantiateItem returns.
            return view.equals(object);
        }

        public void setPhotos(List<TimeLinePhoto> photos) {
            // Replacing the list makes ViewPager call getItemPosition for each live page.
            this.photos = photos;
            notifyDataSetChanged();
        }
    }

    // loads one page's image; on failure a click on the image retries the load
    static class PhotoLoader implements Action0 {
        /**
         * Captures one page's views and state at instantiate time; the loader lives on through the
         * click listeners that reference it.
         */
        final PhotosPagerAdapter pagerAdapter;
        final ImageView image;
        final View footer;
        final View retryHolder;
        final ProgressWheel progressWheel;
        final CompositeSubscription subscription;
        final Context context;
        final Uri imageUri;
        final boolean hidden;
        final int position;

        PhotoLoader(PhotosPagerAdapter pagerAdapter, ImageView image, View footer, View retryHolder,
                           ProgressWheel progressWheel, CompositeSubscription subscription, Context context,
                           Uri imageUri, boolean hidden, int position) {
            this.pagerAdapter = pagerAdapter;
            this.image = image;
            this.footer = footer;
            this.retryHolder = retryHolder;
            this.progressWheel = progressWheel;
            this.subscription = subscription;
            this.context = context;
            this.imageUri = imageUri;
            this.hidden = hidden;
            this.position = position;
        }

        @Override
        public void call() {
            // The image is not clickable while a load is in flight; setting a click listener on
            // success or failure makes it clickable again.
            image.setClickable(false);
            footer.setVisibility(View.GONE);
            retryHolder.setVisibility(View.GONE);
            progressWheel.resetProgress();
            progressWheel.setVisibility(View.VISIBLE);

            // Each call adds a new subscription to the page's composite, so retries accumulate
            // there until destroyItem unsubscribes them all.
            subscription
                    .add(Utils.loadTimelineImageObservable(context, imageUri, image)
                            .subscribe(result -> onImageLoaded(progressWheel, footer, hidden, image, position, result),
                                    throwable -> onImageLoadFailed(progressWheel, retryHolder, image, throwable)));
        }

        final void onImageLoaded(ProgressWheel progressWheel, View footer, boolean hidden, ImageView imageView, final int position, Void result) {
            progressWheel.setVisibility(View.GONE);
            footer.setVisibility(View.VISIBLE);

            // Hidden photos still show their footer but get no click listener here, so they do not
            // open details.
            if (!hidden) {
                imageView.setOnClickListener(v -> onPhotoClicked(position, v));
            }
        }

        final void onPhotoClicked(int position, View v) {
            // position is the pager index, which openPhotoDetails passes on as the starting image.
            pagerAdapter.holder.openPhotoDetails(position);
        }

        final void onImageLoadFailed(ProgressWheel progressWheel, View retryHolder, ImageView imageView, Throwable throwable) {
            progressWheel.setVisibility(View.GONE);
            retryHolder.setVisibility(View.VISIBLE);

            // After a failure the image itself acts as the retry button; call hides the retry
            // view, resets progress and loads again.
            imageView.setOnClickListener(this::onRetryClicked);
        }

        final void onRetryClicked(View v) {
            call();
        }
    }
}
