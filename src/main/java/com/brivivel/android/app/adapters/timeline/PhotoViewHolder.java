/*
 * Shows a single photo post in the timeline. bindView takes the first photo of a display group,
 * marks mentions in its caption, shows the hidden layer when flagged and starts the image load
 * while a progress wheel tracks it. A local edit held by the shared LocalTimelineManager overrides
 * the server caption and attachments. Clicks are armed only after loading: success opens the
 * detail screen, failure turns the row into a retry button. mCurrentPhoto, set in bindView, is
 * what the click and edit paths read later.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.fragments.PhotoDetailsFragment;
import com.brivivel.android.app.fragments.create_post.EditMessageFragment;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLineDisplayGroup;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.TimeLinePhoto;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.providers.timeline.ContentEditAction;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.providers.timeline.SendingStatus;
import com.brivivel.android.app.utils.AvatarUtils;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressWheel;
import com.brivivel.conf4t1583.R;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class PhotoViewHolder extends ContentViewHolder {

    TextView mMessageTextView;
    ImageView mImageView;
    View mHiddenLayout;
    View mRetryHolder;
    ProgressWheel mProgressWheel;

    private LocalTimelineManager mLocalTimelineManager;

    public PhotoViewHolder(BaseSocialContentAdapter adapter,
                           AvatarUtils.AvatarHoldersHelper<TimelineViewHolder> avatarHoldersHelper, ViewGroup parent) {
        // createView is static because it must run before super is called; it builds the whole
        // row, photo layout included, that the parent receives.
        super(adapter, avatarHoldersHelper, createView(parent));
        mLocalTimelineManager = adapter.mLocalTimelineManager;
    }

    public static View createView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = ContentViewHolder.createView(inflater, parent);
        // With attachToRoot true the photo layout is added inside content_frame, and the outer row
        // view is what is returned.
        inflater.inflate(R.layout.timeline_photo, (ViewGroup) view.findViewById(R.id.content_frame), true);
        return view;
    }

    private TimeLinePhoto mCurrentPhoto;

    @Override
    public void bindView(TimeLineItem item, final Context context) {
        // Only the first photo of the group is shown; the cast expects a TimeLineDisplayGroup with
        // at least one entry.
        TimeLinePhoto photo = ((TimeLineDisplayGroup) item).entry.get(0);
        mCurrentPhoto = photo;
        super.bindView(photo, getBaseSocialContentAdapter().getContext());
        String text = photo.entry.attrs.title;
        List<Attachment> attachments = photo.entry.attachments;
        ContentEditAction contentEditAction = mLocalTimelineManager.getContentEdit(photo.id);
        // A FAILED edit is skipped so the row falls back to the server caption and attachments; an
        // edit with any other status wins.
        if (contentEditAction != null && contentEditAction.status != SendingStatus.FAILED) {
            text = contentEditAction.text;
            attachments = contentEditAction.attachments;
        }

        CharSequence editText = MentionsHelper.markMentions(text, attachments, getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity());
        this.mMessageTextView.setText(editText);
        // Despite its name, visible is true when the entry is flagged hidden; it shows the hidden
        // layer and is passed to loadImage as the hidden flag.
        final boolean visible = Utils.nullSafe(() -> photo.entry.hidden.status, false);
        mHiddenLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        final Uri imageUri;
        // The remote url takes precedence; localImageUri is used only when url is null.
        if (photo.entry.attrs.url != null) {
            imageUri = Uri.parse(photo.entry.attrs.url);
        } else {
            imageUri = photo.entry.attrs.localImageUri;
        }
        Observable<Integer> imageObservable = BaseBrivivelApplication.getApp(context).getImageLoadingProgress(imageUri).observeOn(AndroidSchedulers.mainThread());
        // Progress updates touch the wheel, so they are observed on the main thread.
        addSubscription(imageObservable.subscribe(mProgressWheel::setProgress));

        loadImage(context, imageUri, visible);
    }

    private void loadImage(Context context, Uri imageUri, boolean hidden) {
        // Each attempt, including a retry, starts unclickable with the retry view hidden and a
        // reset wheel.
        itemView.setClickable(false);
        mRetryHolder.setVisibility(View.GONE);
        mProgressWheel.resetProgress();
        mProgressWheel.setVisibility(View.VISIBLE);
        addSubscription(Utils.loadTimelineImageObservable(context, imageUri, mImageView).subscribe(d -> {
            mProgressWheel.setVisibility(View.GONE);
            if (!hidden) {
                // Hidden photos are not given the detail-screen listener.
                itemView.setOnClickListener(v -> openDetailedScreen(context));
            }
        }, ignored -> {
            mProgressWheel.setVisibility(View.GONE);
            mRetryHolder.setVisibility(View.VISIBLE);
            // On failure the row becomes a retry button that re-runs loadImage with the same URI
            // and hidden flag.
            itemView.setOnClickListener(v -> loadImage(context, imageUri, hidden));
        }));
    }

    private void openDetailedScreen(Context context) {
        if (!Utils.isNetworkAvailable(context)) {
            Utils.showAlert(context, context.getString(R.string.alert), context.getString(R.string.no_internet_connection));
        } else {
            // A one-element id array with index 0 opens the detail screen on this photo alone.
            PhotoDetailsFragment photoDetailsFragment = PhotoDetailsFragment.newInstance(new String[]{mCurrentPhoto.id}, 0);
            Intent intent = FullScreenActivity.intent(getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity(), photoDetailsFragment);
            getBaseSocialContentAdapter().getContext().startActivity(intent);
        }
    }

    @Override
    protected EditMessageFragment createEditFragment(AbstractTimeLineContentItem item) {
        // Unlike bindView, any local edit here replaces rev, text and attachments whatever its
        // status, so editing starts from the latest local version.
        String rev = mCurrentPhoto.entry.rev;
        String text = mCurrentPhoto.entry.attrs.title;
        List<Attachment> attachments = mCurrentPhoto.entry.attachments;
        ContentEditAction contentEdit = mLocalTimelineManager.getContentEdit(mCurrentPhoto.id);
        if (contentEdit != null) {
            rev = contentEdit.rev;
            text = contentEdit.text;
            attachments = contentEdit.attachments;
        }
        return EditMessageFragment.newInstance(Uri.parse(mCurrentPhoto.entry.attrs.url), mCurrentPhoto.id, rev, text, attachments);
    }
}
