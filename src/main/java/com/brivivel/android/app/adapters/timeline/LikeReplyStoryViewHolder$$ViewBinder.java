/*
 * Binds a LikeReplyStoryViewHolder to its inflated row: it finds the text and time views by id,
 * casts them to TextView, and loads the heart and comments icons from resources. Both view lookups
 * are required, so a layout missing either id fails at bind time with a message naming the field.
 * unbind clears the two view references.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.conf4t1583.R;

public class LikeReplyStoryViewHolder$$ViewBinder<T extends LikeReplyStoryViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.text, "field 'mContentTextView'");
    target.contentTextView = (TextView) finder.castView(view, R.id.text, "field 'mContentTextView'");
    view = (View) finder.findRequiredView(source, R.id.time_text_view, "field 'mTimeTextView'");
    target.timeTextView = (TextView) finder.castView(view, R.id.time_text_view, "field 'mTimeTextView'");

    //init drawables
    final Resources resources = finder.getContext(source).getResources();
    target.likeIcon = resources.getDrawable(R.drawable.ic_heart_active);
    target.commentIcon = resources.getDrawable(R.drawable.ic_comments_active);
  }

  @Override public void unbind(T target) {
    // Only the views are released; the two drawables stay on the holder.
    target.contentTextView = null;
    target.timeTextView = null;
  }
}
