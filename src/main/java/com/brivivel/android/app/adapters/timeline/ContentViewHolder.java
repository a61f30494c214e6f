/*
 * Renders one timeline post: the author's badge (avatar, name, position, company), a relative
 * time, and like, reply and more buttons whose clicks trigger network calls or screen switches.
 * bindView casts the item, stores it in post, fills in the badge and time, binds the buttons only
 * when all three are in the layout, and lets the badge open the author's profile unless the
 * content is hidden. Click handlers check connectivity first and call the adapter's social
 * provider. On success they change the content model on the main thread and ask the adapter for a
 * viewport update. Subclasses supply the edit screen.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDimen;

import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.fragments.create_post.EditMessageFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentEntry;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.utils.AvatarUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * Subclasses must implement createEditFragment; all of them share the layout inflated by
 * createView.
 */
public abstract class ContentViewHolder extends TimelineViewHolder {

    @Bind(R.id.name_text_view)
    TextView badgeName;

    @Bind(R.id.position_text_view)
    TextView badgePosition;

    @Bind(R.id.company_text_view)
    TextView badgeCompany;

    @Bind(R.id.time_text_view)
    TextView time;

    @Bind(R.id.badge_icon)
    ImageView badgeIcon;

    /**
     * These three may be absent from a layout; bindButtons runs only when all of them are present.
     */
    @Nullable
    @Bind(R.id.likeButton)
    CheckedTextView likeButton;

    @Nullable
    @Bind(R.id.replyButton)
    CheckedTextView replyButton;

    @Nullable
    @Bind(R.id.moreButton)
    View moreButton;

    @Bind(R.id.badge_layout)
    View badgeLayout;

    /**
     * Builds the letter drawable that bindView passes as the fallback avatar.
     */
    private final AvatarUtils.AvatarHoldersHelper<TimelineViewHolder> mLetterHelper;

    @BindDimen(R.dimen.margin_small)
    int smallMargin;

    /**
     * Pixel size for the letter avatar, computed once from 56dp in the constructor.
     */
    private int iconSize;
    /**
     * Replaced on each bindView; the badge click listener reads it at click time, so a recycled
     * holder opens the profile of its current post.
     */
    private AbstractTimeLineContentItem post;

    public ContentViewHolder(BaseSocialContentAdapter baseSocialContentAdapter, AvatarUtils.AvatarHoldersHelper<TimelineViewHolder> letterHelper, View itemView) {
        super(baseSocialContentAdapter, itemView);
        this.iconSize = Utils.dipToPixels(itemView.getContext(), 56);
        mLetterHelper = letterHelper;
    }

    @Override
    public void bindView(TimeLineItem data, Context context) {
        super.bindView(data, context);
        // The cast requires that this holder is only bound to content items; any other
        // TimeLineItem throws ClassCastException here.
        post = (AbstractTimeLineContentItem) data;

        AbstractTimeLineContentEntry entry = post.getContent();
        time.setText(Utils.getRelativeTimeSpanString(post.getTimeStamp().getTime(), context));

        // owner, badge and attrs are dereferenced without checks, so each must be non-null for
        // every bound entry.
        String badgeUrl = entry.owner.badge.attrs.icon;
        BitmapDrawable letter = mLetterHelper.getAvatarDrawable(context, this, badgeIcon, entry.owner.badge, iconSize);
        AvatarUtils.loadAvatarOrDefault(context, badgeUrl, badgeIcon, letter);
        badgeName.setText(entry.owner.badge.attrs.name);
        Utils.setValueOrHide(entry.owner.badge.attrs.position, badgePosition);
        Utils.setValueOrHide(entry.owner.badge.attrs.company, badgeCompany);
        // A missing hidden object or status counts as not hidden, because false is the fallback
        // value passed to nullSafe.
        boolean hidden = Utils.nullSafe(() -> post.getContent().hidden.status, false);
        // If any one button is missing, none is bound, so counts and listeners stay as they were.
        if (likeButton != null && replyButton != null && moreButton != null) {
            bindButtons(post, context, likeButton, replyButton, moreButton);
        }
        setBadgeClickable(!hidden);
    }

    protected abstract EditMessageFragment createEditFragment(AbstractTimeLineContentItem item);

    /**
     * Turning clickability off is enough to stop a listener from an earlier bind firing on this
     * recycled view.
     */
    protected void setBadgeClickable(boolean isClickable) {
        if (!isClickable) {
            badgeLayout.setClickable(false);
        } else {
            badgeLayout.setOnClickListener(view -> getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().switchContent(new AttendeeProfileFragmentBuilder(post.getContent().owner.id).build()));
        }
    }

    /**
     * Sets the checked state and count of like and reply, then wires likes, replies and the more
     * menu unless the item has no id.
     */
    protected void bindButtons(AbstractTimeLineContentItem item, Context context, CheckedTextView likeButton, CheckedTextView replyButton, View moreButton) {
        AbstractTimeLineContentEntry content = item.getContent();
        likeButton.setChecked(content.isLiked);
        replyButton.setChecked(content.isReplied);
        // Counts show only when positive. For example, likes = 3 shows "3" with smallMargin
        // padding, while 0 shows the bare icon with no padding.
        if (content.likes > 0) {
            likeButton.setText("" + content.likes);
            likeButton.setCompoundDrawablePadding(smallMargin);
        } else {
            likeButton.setText(null);
            likeButton.setCompoundDrawablePadding(0);
        }
        if (content.replies > 0) {
            replyButton.setText("" + content.replies);
            replyButton.setCompoundDrawablePadding(smallMargin);
        } else {
            replyButton.setText(null);
            replyButton.setCompoundDrawablePadding(0);
        }
        // With no id there is nothing to send to the provider, so listeners from an earlier bind
        // are removed and the buttons do nothing.
        if (item.id == null) {
            likeButton.setOnClickListener(null);
            replyButton.setOnClickListener(null);
            moreButton.setOnClickListener(null);
            return;
        }
        boolean hidden = Utils.nullSafe(() -> content.hidden.status, false);
        // A hidden post can't be liked or replied to; making the buttons unclickable also stops
        // older listeners from firing.
        if (hidden) {
            likeButton.setClickable(false);
            replyButton.setClickable(false);
        } else {
            likeButton.setOnClickListener(v -> {
                if (!Utils.isNetworkAvailable(context)) {
                    Utils.showAlert(context, context.getString(R.string.alert), context.getString(R.string.no_internet_connection));
                } else {
                    getBaseSocialContentAdapter().loginedAction(attendee -> {
                        Observable<String> obs;
                        // Toggles the state held at click time: a liked post is unliked, otherwise
                        // liked with the current attendee's id.
                        final boolean like = !content.isLiked;
                        adapter.notifyDataSetChanged();
                        if (like) {
                            obs = getBaseSocialContentAdapter().mSocialProvider.like(item.id, attendee.id);
                        } else {
                            obs = getBaseSocialContentAdapter().mSocialProvider.unlike(item.id);
                        }
                        obs
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(s -> {
                                    item.getContent().isLiked = like;
                                    item.getContent().likes += (like ? 1 : -1);
                                    adapter.requestViewportUpdate();
                                }, error -> Utils.userError(
                                        context,
                                        error,
                                        context.getString(R.string.network_error),
                                        "like/dislike error"));
                    });
                }

            });
            replyButton.setOnClickListener(v -> {
                if (!Utils.isNetworkAvailable(context)) {
                    Utils.showAlert(context, context.getString(R.string.alert), context.getString(R.string.no_internet_connection));
                } else {
                    // Photo holders open the details screen in photo mode.
                    boolean isPhoto = ContentViewHolder.this instanceof PhotoGroupViewHolder || ContentViewHolder.this instanceof PhotoViewHolder;
                    getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().switchContent(PostDetailsFragment.newInstance(item.id, isPhoto));
                }
            });
        }
        // The menu is built on every click, inside loginedAction, so getMyId is compared against a
        // logged-in user.
        moreButton.setOnClickListener(v -> getBaseSocialContentAdapter().loginedAction(() -> {
            // The themed wrapper applies the MyPopupMenu style to the popup.
            ContextThemeWrapper w = new ContextThemeWrapper(v.getContext(), R.style.MyPopupMenu);
            final PopupMenu popup = new PopupMenu(w, v);
            // Other users' content can only be reported; own content can be hidden, unhidden or edited.
            if (!content.owner.id.equals(getBaseSocialContentAdapter().getMyId())) {
                // Reporting leaves the local model untouched; on success it only refreshes the
                // visible rows.
                popup.getMenu().add(context.getString(R.string.mark_as_inappropriate)).setOnMenuItemClickListener(menuItem -> {
                    if (!Utils.isNetworkAvailable(context)) {
                        Utils.showAlert(context, context.getString(R.string.alert), context.getString(R.string.no_internet_connection));
                    } else {
                        adapter.mSocialProvider.contentMarkInappropriate(
                                content.id).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
                            getBaseSocialContentAdapter().requestViewportUpdate();
                        }, throwable -> {
                            Timber.e(throwable, "unable to mark as inaproppriate");
                            Utils.showAlert(getBaseSocialContentAdapter().getContext(), context.getString(R.string.error));
                        });
                    }
                    return true;
                });
            } else {
                // Unhide appears only for content the owner hid. Own content that isn't hidden, or
                // that was hidden by someone else, gets Hide instead, and Edit too when it has a
                // rev.
                if (content.hidden != null && content.hidden.status && "owner".equals(content.hidden.by)) {
                    popup.getMenu().add(context.getString(R.string.unhide)).setOnMenuItemClickListener(menuItem -> {
                        if (!Utils.isNetworkAvailable(context)) {
                            Utils.showAlert(context, context.getString(R.string.alert), context.getString(R.string.no_internet_connection));
                        } else {
                            adapter.mSocialProvider.contentUnhide(
                                    content.id).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
                                // Clearing the flag locally lets the next bind show the post as
                                // visible without reloading it.
                                content.hidden.status = false;
                                getBaseSocialContentAdapter().requestViewportUpdate();
                            }, t -> {
                                Timber.e(t, "unable to unhide content");
                                Utils.showAlert(getBaseSocialContentAdapter().getContext(), context.getString(R.string.can_not_unhide));
                            });
                        }
                        return true;
                    });
                } else {
                    popup.getMenu().add(context.getString(R.string.hide)).setOnMenuItemClickListener(menuItem -> {
                        if (!Utils.isNetworkAvailable(context)) {
                            Utils.showAlert(context, context.getString(R.string.alert), context.getString(R.string.no_internet_connection));
                        } else {
                            adapter.mSocialProvider.contentHide(content.id).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
                                // Stores a fresh owner-hidden record, so the next menu opened for
                                // this post offers Unhide.
                                content.hidden = Hidden.hidden("owner");
                                Utils.showAlert(getBaseSocialContentAdapter().getContext(),
                                        context.getString(R.string.content_hidden),
                                        context.getString(R.string.this_content_is_hidden_message));
                                getBaseSocialContentAdapter().requestViewportUpdate();
                            }, t -> {
                                Timber.e(t, "unable to hide content");
                                Utils.showAlert(getBaseSocialContentAdapter().getContext(),
                                        context.getString(R.string.can_not_hide));
                            });
                        }
                        return true;
                    });
                    // Edit needs a rev; without one the menu has only Hide.
                    if (content.rev != null) {
                        popup.getMenu().add(context.getString(R.string.edit)).setOnMenuItemClickListener(menuItem -> {
                            if (!Utils.isNetworkAvailable(context)) {
                                Utils.showAlert(context, context.getString(R.string.alert), context.getString(R.string.no_internet_connection));
                            } else {
                                // Each subclass builds the edit screen that fits its post type.
                                EditMessageFragment f = createEditFragment(item);
                                getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().switchContent(f);
                            }
                            return true;
                        });
                    }
                }
            }
            // Shown after all items are added; the menu holds one or two entries.
            popup.show();
        }));
    }

    /**
     * With attachToRoot true, inflate returns the layout from createItemLayout with
     * timeline_content added inside it, not timeline_content itself.
     */
    public static View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.timeline_content, createItemLayout(container), true);
    }

}
