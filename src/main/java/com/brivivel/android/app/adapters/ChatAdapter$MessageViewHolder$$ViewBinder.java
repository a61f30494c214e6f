/*
 * Binds the views of a chat message row into a ChatAdapter.MessageViewHolder, and clears them
 * again on unbind. It also reads the avatar pixel size from dimension resources once per holder.
 * Required views fail through the finder when absent, and the warning view is the one optional
 * lookup.
 */
package com.brivivel.android.app.adapters;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class ChatAdapter$MessageViewHolder$$ViewBinder<T extends ChatAdapter.MessageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon_image_view, "field 'icon'");
    target.iconImageView = finder.castView(view, R.id.icon_image_view, "field 'icon'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.messageTextView = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.timeTextView = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.tail_image_view, "field 'tailImageView'");
    target.tailImageView = finder.castView(view, R.id.tail_image_view, "field 'tailImageView'");
    view = finder.findRequiredView(source, R.id.message_layout, "field 'messageLayout'");
    target.messageLayout = finder.castView(view, R.id.message_layout, "field 'messageLayout'");
    // findOptionalView gives null when the row has no warning_view, so warningView may be null;
    // the adapter only touches it for view type 0 rows.
    view = finder.findOptionalView(source, R.id.warning_view, null);
    target.warningView = view;
    // avatarSize is a plain int in pixels, so unbind below leaves it alone and clears only the
    // view references.
    Resources res = finder.getContext(source).getResources();
    target.avatarSize = res.getDimensionPixelSize(R.dimen.chat_avatar_size);
  }

  @Override public void unbind(T target) {
    target.iconImageView = null;
    target.messageTextView = null;
    target.timeTextView = null;
    target.tailImageView = null;
    target.messageLayout = null;
    target.warningView = null;
  }
}
