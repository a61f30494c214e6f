/*
 * Pager adapter that builds one full-screen photo page per post held by the fragment, reusing page
 * layouts through a small pool. instantiateItem fills a layout and subscribes it to the shared
 * controls-visibility subject and to that position's details subject. It stores the resulting
 * CompositeSubscription as the layout's tag, and destroyItem unsubscribes that tag before
 * returning the layout to the pool. Each details emission runs bindDetails, which sets the text,
 * the like and reply counts and the overflow menu, then starts the image load. Menu actions call
 * the social provider; on success they ask the fragment to refetch the page, and the result comes
 * back through the same subject.
 */
package com.brivivel.android.app.fragments;

import android.net.Uri;
import android.support.v4.util.Pools;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.PopupMenu;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.providers.timeline.ContentEditAction;
import com.brivivel.android.app.providers.timeline.SendingStatus;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressWheel;
import com.brivivel.conf4t1583.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

class PhotoDetailsFragment$DetailsPhotoPager extends PagerAdapter {
    final PhotoDetailsFragment fragment;
    /**
     * Keeps up to ten released page layouts so that instantiateItem only inflates when the pool is
     * empty.
     */
    private Pools.Pool<RelativeLayout> layoutPool;

     PhotoDetailsFragment$DetailsPhotoPager(PhotoDetailsFragment fragment) {
        this.fragment = fragment;
        this.layoutPool = new Pools.SimplePool<>(10);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // A pooled layout still carries the text, listeners and image of the page it last showed
        // until they are set again below and in bindDetails.
        RelativeLayout layout = layoutPool.acquire();
        if(layout == null) {
            layout = ((RelativeLayout)LayoutInflater.from(container.getContext()).inflate(R.layout.details_photo_item,
                    container, false));
        }

        final View retryContainer = layout.findViewById(R.id.retry_container);
        SubsamplingScaleImageView imageView = (SubsamplingScaleImageView)layout.findViewById(R.id.image_view);
        ProgressWheel progressWheel = (ProgressWheel)layout.findViewById(R.id.progress);
        final View retryHolder = layout.findViewById(R.id.retry_holder);
        final TextView text = (TextView)layout.findViewById(R.id.text);
        final View hiddenLayout = layout.findViewById(R.id.hidden_layout);
        final CheckedTextView like = (CheckedTextView)layout.findViewById(R.id.likeButton);
        final CheckedTextView reply = (CheckedTextView)layout.findViewById(R.id.replyButton);
        final ImageView menu = (ImageView)layout.findViewById(R.id.moreButton);
        Utils.setWhiteTintForLikeReplyMoreButtons(like, reply, menu);

        final ViewGroup footer = (ViewGroup)layout.findViewById(R.id.details_photo_footer);
        // The footer copies the badge container's bottom padding. This requires the fragment's
        // views to be bound before any page is instantiated, which holds because the adapter is
        // attached in onViewCreated.
        footer.setPadding(0, 0, 0, fragment.badgeContainer.getPaddingBottom());
        // setMinimumDpi limits the maximum zoom, so the image is never magnified beyond 80 dots
        // per inch.
        imageView.setMinimumDpi(80);
        imageView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                toggleControlsOnClick(view);
            }
        });

        like.setBackgroundResource(R.drawable.bg_timeline_photo_button);
        reply.setBackgroundResource(R.drawable.bg_timeline_photo_button);
        menu.setBackgroundResource(R.drawable.bg_timeline_photo_button);

        text.setMovementMethod(LinkMovementMethod.getInstance());

        // controlsStateSubject is a BehaviorSubject. Once any toggle has happened, a newly created
        // page immediately receives the latest state and matches the badge overlay.
        final CompositeSubscription subscription = new CompositeSubscription(fragment.controlsStateSubject.asObservable()
                .subscribe(new Action1<Pair<Float, Boolean>>() {
                    public final void call(Pair<Float, Boolean> pair) {
                        animateControls(footer, pair);
                    }
                }));
        // The details subject also replays its latest value, so a page created after its fetch
        // binds at once. Each later requestUpdateFor for this position binds the same page again.
        subscription.add(fragment.mDetailsObservables.get(position).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    public final void call(Object detailsObj) {
                        bindDetails(text, like, reply, container, hiddenLayout, menu, position,
                                subscription, progressWheel, retryContainer, retryHolder, imageView,
                                (TimelineDetails)detailsObj);
                    }
                }));
        // The tag is the page's only handle to all of its subscriptions; destroyItem reads it back
        // to stop them.
        layout.setTag(subscription);
        container.addView(layout, 0);
        return layout;
    }

    private void toggleControlsOnClick(View view) {
        fragment.toggleControls();
    }
    
    private static void animateControls(ViewGroup layout, Pair pair) {
        // pair.first is the target alpha and pair.second tells whether the controls were visible
        // before the toggle, as built by PhotoDetailsFragment.toggleControls.
        Utils.runHidingAnimation(layout, (Float)pair.first, (Boolean)pair.second);
    }
    
    final void bindDetails(final TextView text, final CheckedTextView like, final CheckedTextView reply,
                            final ViewGroup container, final View hiddenLayout, final ImageView menu,
                            final int position, final CompositeSubscription subscription,
                            final ProgressWheel progressWheel, final View retryContainer, final View retryHolder,
                            final SubsamplingScaleImageView imageView,
                            final TimelineDetails details) {
        // A local edit overrides the server title and attachments unless its status is FAILED, so
        // the page shows the edit's text while the edit is pending or sent.
        String content = details.attrs.get("title");
        List<Attachment> attachments = details.attachments;
        ContentEditAction contentEditAction = fragment.timelineManager.getContentEdit(details.id);
        if(contentEditAction != null && contentEditAction.status != SendingStatus.FAILED) {
            content = contentEditAction.text;
            attachments = contentEditAction.attachments;
        }

        text.setText(MentionsHelper.markMentions(content, attachments, fragment.getBaseActivity()));
        like.setChecked(details.isLiked);
        reply.setChecked(details.isReplied);

        // Only likes that are not hidden are counted and handed to the likes list. For example, 3
        // likes with one of them hidden gives a label of 2.
        final ArrayList<String> likeIds = new ArrayList<String>(details.likes.size());
        for (TimelineDetails.Like likes : details.likes) {
            if(!likes.hidden.status) {
                likeIds.add(likes.ownerId);
            }
        }
        // Observable.from over an in-memory list runs synchronously, so blocking here returns at
        // once. With no visible replies, count emits 0.
        int repliesCount = (Integer) Observable.from(details.replies)
                .filter(new Func1() {
                    public final Object call(final Object reply) {
                        return PhotoDetailsFragment$DetailsPhotoPager.isReplyVisible((TimelineDetails.Reply)reply);
                    }
                }).count().toBlocking().last();

        int compoundDrawablePadding = Utils.dipToPixels(container.getContext(), 8);
        // A zero count clears the label and removes the padding, so the icon stands alone without
        // a gap.
        if(likeIds.size() > 0) {
            like.setText("" + likeIds.size());
            like.setCompoundDrawablePadding(compoundDrawablePadding);
        } else {
            like.setText(null);
            like.setCompoundDrawablePadding(0);
        }
        if(repliesCount > 0) {
            reply.setText("" + repliesCount);
            reply.setCompoundDrawablePadding(compoundDrawablePadding);
        } else {
            reply.setText(null);
            reply.setCompoundDrawablePadding(0);
        }

        // The overlay is clickable only while it is shown. Like and reply are disabled for hidden
        // content, but the menu stays active so the owner can still unhide it.
        final boolean isHidden = details.hidden.status;
        hiddenLayout.setClickable(isHidden);
        hiddenLayout.setVisibility(isHidden ? View.VISIBLE : View.GONE);
        if(isHidden) {
            like.setClickable(false);
            reply.setClickable(false);
        } else {
            // Listeners are recreated on every details emission, so they capture the newest
            // likeIds and details rather than those of an earlier binding.
            like.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    openLikesList(likeIds, details, view);
                }
            });
            reply.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    openPostDetails(details, view);
                }
            });
        }
        menu.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        onMenuButtonClick(container, menu, details, position, view);
                    }
                });

        // The progress stream is keyed by the same URI that the bitmap load below uses, so the
        // wheel follows that download.
        final Uri imageUri = Uri.parse(details.attrs.get("url"));
        subscription.add(BaseBrivivelApplication.getApp(fragment.getActivity())
                .getImageLoadingProgress(imageUri).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1 () {
                    public final void call(final Object integer) {
                        progressWheel.setProgress(((Integer)integer).intValue());
                    }
                }));

        (new PhotoDetailsFragment$DetailsPhotoPager$1(this, retryContainer, retryHolder, progressWheel, subscription,
                imageUri, imageView)).call();
    }

    /**
     * Returns a Boolean because it serves as the body of a Func1 filter.
     */
    private static Boolean isReplyVisible(TimelineDetails.Reply reply) {
        return !reply.hidden.status;
    }

    private void openLikesList(ArrayList likeIds, TimelineDetails details, View ignored) {
        fragment.getBaseActivity().switchContent(new LikesListFragmentBuilder(true,
                        likeIds,
                        details.id)
                        .build());
    }

    private void openPostDetails(TimelineDetails details, View ignored) {
        fragment.getBaseActivity().switchContent(PostDetailsFragment.newInstance(details.id, true));
    }

    final void onMenuButtonClick(final ViewGroup viewGroup, final ImageView menu, final TimelineDetails details, final int position, final View ignored) {
        // The popup is only reached through flowUtils.loginedAction, which is given the activity,
        // rather than being shown directly.
        fragment.flowUtils.loginedAction(new Action0() {
            public final void call() {
                showItemMenu(viewGroup, menu, details, position);
            }
        }, fragment.getBaseActivity());
    }

    final void showItemMenu(final ViewGroup viewGroup, ImageView menu, TimelineDetails details, final int position) {
        PopupMenu popup = new PopupMenu(viewGroup.getContext(), menu);
        // Only the owner gets hide or unhide; everyone else gets only mark as inappropriate.
        // Unhide is offered only when the owner was the one who hid the post. While mMyAttendeeId
        // is still null, this check fails and the other-user menu is shown.
        if(details.owner.id.equals(fragment.mMyAttendeeId)) {
            if(details.hidden.status && details.hidden.by.equals("owner")) {
                popup.getMenu().add(R.string.unhide)
                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            public final boolean onMenuItemClick(final MenuItem item) {
                                return unhideContent(details, position, item);
                            }
                        });
            } else {
                popup.getMenu().add(R.string.hide)
                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            public final boolean onMenuItemClick(final MenuItem item) {
                                return hideContent(details, position, item);
                            }
                        });
            }
        } else {
            popup.getMenu().add(R.string.mark_as_inappropriate)
                    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        public final boolean onMenuItemClick(final MenuItem item) {
                            return markInappropriate(details, position, item);
                        }
                    });
        }

        popup.show();
    }

    /**
     * Returns true to mark the menu click as handled. The request result arrives later on the main
     * thread.
     */
    final boolean unhideContent(TimelineDetails details, final int position, MenuItem ignored) {
        fragment.socialProvider.contentUnhide(details.id).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    public final void call(String id) {
                        reloadAfterUnhide(position, id);
                    }
                }, new Action1<Throwable>() {
                    public final void call(Throwable throwable) {
                        onUnhideError(throwable);
                    }
                });

        return true;
    }

    final void reloadAfterUnhide(final int position, String id) {
        // Refetches without reporting a view event. The new details are emitted through the page's
        // subject, and the page is bound again.
        fragment.requestUpdateFor(position, false);
    }

    final void onUnhideError(Throwable throwable) {
        Timber.e(throwable, "unable to unhide content");
        // The error is logged even when the fragment is detached, but the alert needs an attached
        // activity, so it is skipped in that case.
        if(!fragment.isAdded()) {
            return;
        }
        Utils.showAlert(fragment.getActivity(), fragment.getString(R.string.can_not_unhide));
    }

    final boolean hideContent(TimelineDetails details, final int position, MenuItem ignored) {
        fragment.socialProvider.contentHide(details.id).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    public final void call(String id) {
                        onContentHidden(position, id);
                    }
                }, new Action1<Throwable>() {
                    public final void call(Throwable throwable) {
                        onHideError(throwable);
                    }
                });

        return true;
    }

    private void onContentHidden(final int position, String id) {
        // The success alert and the refetch both run only while the fragment is added, so a
        // detached fragment does not refresh this position.
        if(!fragment.isAdded()) {
            return;
        }
        Utils.showAlert(fragment.getActivity(), fragment.getString(R.string.content_hidden),
                fragment.getString(R.string.this_content_is_hidden_message));
        fragment.requestUpdateFor(position, false);
    }

    private void onHideError(Throwable throwable) {
        Timber.e(throwable, "unable to hide content");
        if(!fragment.isAdded()) {
            return;
        }
        Utils.showAlert(fragment.getActivity(), fragment.getString(R.string.can_not_hide));
    }

    private boolean markInappropriate(TimelineDetails details, final int position, MenuItem ignored) {
        fragment.socialProvider.contentMarkInappropriate(details.id).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    public final void call(String id) {
                        onMarkedInappropriate(position, id);
                    }
                }, new Action1<Throwable>() {
                    public final void call(Throwable throwable) {
                        onMarkInappropriateError(throwable);
                    }
                });
        return true;
    }

    private void onMarkedInappropriate(final int position, String id) {
        // The refetch for the marked post runs without the isAdded check used by the other
        // callbacks.
        fragment.requestUpdateFor(position, false);
    }

    private void onMarkInappropriateError(Throwable throwable) {
        Timber.e(throwable, "unable to mark as inaproppriate");
        if(!fragment.isAdded()) {
            return;
        }
        Utils.showAlert(fragment.getActivity(), fragment.getString(R.string.error));
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        // Unsubscribing first stops the details, progress and image streams before the layout goes
        // back to the pool and is reused for another position.
        RelativeLayout layout = ((RelativeLayout)obj);
        ((Subscription)layout.getTag()).unsubscribe();
        viewGroup.removeView(layout);
        layoutPool.release(layout);
    }

    @Override
    public int getCount() {
        // The count is fixed when the fragment is created, with one subject per post id.
        return fragment.mDetailsObservables.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the layout itself as the page key, so the view and the key are
        // the same object.
        return view.equals(obj);
    }
}
