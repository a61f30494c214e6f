/*
 * Wires the photo row's views into a PhotoViewHolder through ButterKnife. The parent binder fills
 * the shared content fields first, then each photo field is looked up by id in the source and cast
 * to its type. unbind clears the parent's fields, then nulls these five references so the holder
 * no longer points at the views.
 */
package com.brivivel.android.app.adapters.timeline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.widget.ProgressWheel;
import com.brivivel.conf4t1583.R;

public class PhotoViewHolder$$ViewBinder<T extends com.brivivel.android.app.adapters.timeline.PhotoViewHolder> extends com.brivivel.android.app.adapters.timeline.ContentViewHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    // findRequiredView throws, naming the quoted field, if the id is absent, so every one of these
    // views must exist in the inflated row.
    target.mMessageTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text, "field 'mMessageTextView'"), R.id.text, "field 'mMessageTextView'");
    target.mImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.photo, "field 'mImageView'"), R.id.photo, "field 'mImageView'");
    target.mHiddenLayout = (View) finder.findRequiredView(source, R.id.hidden_layout, "field 'mHiddenLayout'");
    target.mRetryHolder = (View) finder.findRequiredView(source, R.id.retry_holder, "field 'mRetryHolder'");
    target.mProgressWheel = (ProgressWheel) finder.castView((View) finder.findRequiredView(source, R.id.progress_wheel, "field 'mProgressWheel'"), R.id.progress_wheel, "field 'mProgressWheel'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mMessageTextView = null;
    target.mImageView = null;
    target.mHiddenLayout = null;
    target.mRetryHolder = null;
    target.mProgressWheel = null;
  }
}
