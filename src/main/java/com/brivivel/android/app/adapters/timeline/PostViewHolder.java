/*
 * Builds the post row by inflating timeline_post into the content_frame of ContentViewHolder's
 * layout. Each bind then chooses which text and attachments to show: the server entry's, or a
 * local edit from the adapter's LocalTimelineManager. The chosen text goes through MentionsHelper,
 * and whether the result holds clickable spans decides whether the text view takes touches or
 * leaves them to the row. mCurrentPost keeps the last bound post for the row's tap handler. The
 * editor is seeded from the same two sources, but it also takes a FAILED edit.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.fragments.create_post.EditMessageFragment;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.TimeLinePost;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.providers.timeline.ContentEditAction;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.providers.timeline.SendingStatus;
import com.brivivel.android.app.utils.AvatarUtils;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

import java.util.List;

/**
 * Timeline row of a text post: the author badge and buttons of ContentViewHolder, and the post's
 * text with its mentions marked. A local edit that is being sent (or was sent) is shown instead of
 * the server's text. Tapping the row opens the post with its replies, unless the post is hidden.
 */
public class PostViewHolder extends ContentViewHolder {

    TextView mMessageTextView;
    View mHiddenLayout;

    /**
     * Read from the adapter, so all rows of one adapter look up local edits in the same manager.
     */
    private final LocalTimelineManager mLocalTimelineManager;
    private TimeLinePost mCurrentPost;

    public PostViewHolder(BaseSocialContentAdapter adapter,
                          AvatarUtils.AvatarHoldersHelper<TimelineViewHolder> avatarHoldersHelper, ViewGroup parent) {
        super(adapter, avatarHoldersHelper, createView(parent));
        mLocalTimelineManager = adapter.mLocalTimelineManager;
    }

    public static View createView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = ContentViewHolder.createView(inflater, parent);
        // attachToRoot is true, so the post layout goes into content_frame; the returned view is
        // the outer row, which becomes the holder's view.
        inflater.inflate(R.layout.timeline_post, (ViewGroup) view.findViewById(R.id.content_frame), true);
        return view;
    }

    @Override
    public void bindView(TimeLineItem item, Context context) {
        final TimeLinePost post = (TimeLinePost) item;
        // Stored before super.bindView runs; openDetails reads it later, when the row is tapped.
        mCurrentPost = post;
        super.bindView(post, context);

        String text = Utils.nullSafe(() -> post.entry.attrs.text);
        List<Attachment> attachments = post.entry.attachments;
        final ContentEditAction edit = mLocalTimelineManager.getContentEdit(post.id);
        // A FAILED edit is not shown and the row falls back to the server's text. For example, a
        // FAILED edit with text "b" over server text "a" shows "a", while a pending edit with "b"
        // shows "b".
        if (edit != null && edit.status != SendingStatus.FAILED) {
            text = edit.text;
            attachments = edit.attachments;
        }

        final CharSequence marked = MentionsHelper.markMentions(text, attachments,
                getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity());
        mMessageTextView.setText(marked);
        // Mention links need the link movement method, which also takes the text's taps; without
        // links the text stays plain so that a tap reaches the row.
        final boolean hasLinks = marked instanceof Spanned
                && ((Spanned) marked).getSpans(0, marked.length(), ClickableSpan.class).length > 0;
        if (hasLinks) {
            mMessageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            mMessageTextView.setMovementMethod(null);
            // Holders are reused, so a row that once had links must have the text view's click
            // handling turned off again here.
            mMessageTextView.setClickable(false);
            mMessageTextView.setLongClickable(false);
            mMessageTextView.setFocusable(false);
        }

        final boolean hidden = Utils.nullSafe(() -> post.entry.hidden.status, false);
        mHiddenLayout.setVisibility(hidden ? View.VISIBLE : View.GONE);

        // A post with a null id has no details to open, so it gets no tap, just like a hidden
        // post. The listener is cleared because a reused holder may still carry the previous
        // post's listener.
        if (hidden || post.id == null) {
            itemView.setOnClickListener(null);
            itemView.setClickable(false);
        } else {
            itemView.setOnClickListener(v -> openDetails(context));
        }
    }

    /**
     * Opens the details of the last bound post in place of the current content, through the
     * container's activity. Without a network, it only shows an alert.
     */
    private void openDetails(Context context) {
        if (!Utils.isNetworkAvailable(context)) {
            Utils.showAlert(context, context.getString(R.string.alert), context.getString(R.string.no_internet_connection));
        } else {
            getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity()
                    .switchContent(PostDetailsFragment.newInstance(mCurrentPost.id, false));
        }
    }

    /**
     * Any local edit seeds the editor, even a FAILED one, so a failed change can be sent again.
     */
    @Override
    protected EditMessageFragment createEditFragment(AbstractTimeLineContentItem item) {
        // rev, text and attachments all come from one source, either the entry or the local edit,
        // so the editor never mixes the two.
        final TimeLinePost post = (TimeLinePost) item;
        String rev = post.entry.rev;
        String text = Utils.nullSafe(() -> post.entry.attrs.text);
        List<Attachment> attachments = post.entry.attachments;
        final ContentEditAction edit = mLocalTimelineManager.getContentEdit(post.id);
        if (edit != null) {
            rev = edit.rev;
            text = edit.text;
            attachments = edit.attachments;
        }
        return EditMessageFragment.newInstance(null, post.id, rev, text, attachments);
    }
}
