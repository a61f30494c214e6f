/*
 * Copies views out of an inflated reply row into a ReplyViewHolder. Each required view is found by
 * id and cast to its field's type, and the reply container is kept as a plain View. The avatar
 * size is read from a dimension resource. unbind clears the view fields but leaves the pixel size,
 * which holds no view reference.
 */
package com.brivivel.android.app.adapters.timeline;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.conf4t1583.R;

public class RepliesAdapter$ReplyViewHolder$$ViewBinder<T extends RepliesAdapter$ReplyViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.author, "field 'author'");
    target.author = finder.castView(view, R.id.author, "field 'author'");
    view = finder.findRequiredView(source, R.id.post_time_text_view, "field 'time'");
    target.time = finder.castView(view, R.id.post_time_text_view, "field 'time'");
    view = finder.findRequiredView(source, R.id.reply_layout, "field 'replyLayout'");
    target.replyLayout = view;
    // Read on each bind so the holder has a pixel size ready when the adapter builds the default
    // avatar.
    target.avatarSize = finder.getContext(source).getResources().getDimensionPixelSize(R.dimen.comment_avatar_size);
  }

  @Override public void unbind(T target) {
    target.icon = null;
    target.message = null;
    target.author = null;
    target.time = null;
    target.replyLayout = null;
  }
}
