/*
 * Copies the views and resources of an inflated post-details layout into a PostDetailsFragment's
 * fields, and wires the send button and the comment box to the fragment. The list, empty view,
 * progress bar, send button, comment field and comment bar are required, so binding fails if any
 * is missing. The header views are optional and stay null when absent. Clicks on the send button
 * reach comment(), and each text change reaches updateSendButton. unbind later drops the view
 * references but keeps the loaded resources.
 */
package com.brivivel.android.app.fragments;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.android.app.widget.AvatarsCirclesView;
import com.brivivel.conf4t1583.R;

public class PostDetailsFragment$$ViewBinder<T extends PostDetailsFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only to word the finder's error when the view is missing or
    // has the wrong type; it does not select which field is set.
    target.listView = finder.<ListView>castView((View) finder.findRequiredView(source, R.id.list, "field 'mListView'"), R.id.list, "field 'mListView'");
    target.emptyView = (View) finder.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.progressBar = (View) finder.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
    // One lookup serves both the field and the click listener, so the view is kept in the local
    // and reused for the listener.
    view = (View) finder.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'comment'");
    target.sendButton = finder.<ImageView>castView(view, R.id.sendButton, "field 'sendButton'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not call comment() twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.comment();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.messageEditText, "field 'commentEditText' and method 'onTextChanged'");
    target.commentEditText = finder.<EditText>castView(view, R.id.messageEditText, "field 'commentEditText'");
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        // Only onTextChanged forwards anything. p0 is the whole current text, so updateSendButton
        // judges the full content rather than the changed range.
        @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
          target.updateSendButton(p0);
        }

        @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }

        @Override public void afterTextChanged(Editable p0) {
        }
      });
    target.addCommentLayout = finder.<ViewGroup>castView((View) finder.findRequiredView(source, R.id.add_comment_layout, "field 'mAddCommentView'"), R.id.add_comment_layout, "field 'mAddCommentView'");
    // Optional lookups pass a null description, and a missing view leaves the field null. The
    // fragment therefore null-checks or guards its uses of these fields.
    target.postTimeTextView = finder.<TextView>castView((View) finder.findOptionalView(source, R.id.post_time_text_view, null), R.id.post_time_text_view, "field 'mPostTimeTextView'");
    target.messageTextView = finder.<TextView>castView((View) finder.findOptionalView(source, R.id.message_text_view, null), R.id.message_text_view, "field 'messageTextView'");
    target.likesLayout = finder.<AvatarsCirclesView>castView((View) finder.findOptionalView(source, R.id.likeBadgesLayout, null), R.id.likeBadgesLayout, "field 'likesLinearLayout'");
    target.likeButton = finder.<CheckedTextView>castView((View) finder.findOptionalView(source, R.id.likeButton, null), R.id.likeButton, "field 'likeButton'");
    // No cast is needed here because the fragment declares badgeLayout and bookmarkButton as plain
    // View.
    target.badgeLayout = (View) finder.findOptionalView(source, R.id.badge_layout, null);
    target.badgeIconImageView = finder.<ImageView>castView((View) finder.findOptionalView(source, R.id.photo_image_view, null), R.id.photo_image_view, "field 'badgeIconImageView'");
    target.bookmarkButton = (View) finder.findOptionalView(source, R.id.bookmark_button, null);
    target.commentsCountTextView = finder.<TextView>castView((View) finder.findOptionalView(source, R.id.comments_count, null), R.id.comments_count, "field 'mCommentsCount'");
    target.badgeNameTextView = finder.<TextView>castView((View) finder.findOptionalView(source, R.id.name_text_view, null), R.id.name_text_view, "field 'badgeNameTextView'");
    target.badgeCompanyTextView = finder.<TextView>castView((View) finder.findOptionalView(source, R.id.company_text_view, null), R.id.company_text_view, "field 'badgeCompanyTextView'");
    target.badgePositionTextView = finder.<TextView>castView((View) finder.findOptionalView(source, R.id.position_text_view, null), R.id.position_text_view, "field 'badgePositionTextView'");
    // The resources come from the context of the same source the views were found in, and the
    // three values are read anew on each bind.
    Resources res = finder.getContext(source).getResources();
    target.sendButtonColors = res.getColorStateList(R.color.color_list_chat_send_button);
    target.marginSmall = res.getDimensionPixelSize(R.dimen.margin_small);
    target.sendIcon = res.getDrawable(R.drawable.ic_send);
  }

  /**
   * Only view fields are cleared. sendButtonColors, marginSmall and sendIcon keep their values
   * until the next bind overwrites them.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.emptyView = null;
    target.progressBar = null;
    target.sendButton = null;
    target.commentEditText = null;
    target.addCommentLayout = null;
    target.postTimeTextView = null;
    target.messageTextView = null;
    target.likesLayout = null;
    target.likeButton = null;
    target.badgeLayout = null;
    target.badgeIconImageView = null;
    target.bookmarkButton = null;
    target.commentsCountTextView = null;
    target.badgeNameTextView = null;
    target.badgeCompanyTextView = null;
    target.badgePositionTextView = null;
  }
}
