/*
 * Connects an exhibitor row holder to its layout: bind finds the photo, name, booth and bookmark
 * views by id and casts each to its field's type, and unbind nulls all four.
 */
package com.brivivel.android.app.adapters.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.conf4t1583.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ExhibitorsAdapter$ExhibitorViewHolder$$ViewBinder<T extends ExhibitorsAdapter$ExhibitorViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo_image_view, "field 'photoImageView'");
    // photo_image_view must be a RoundedImageView in the layout. A missing id or a different view
    // type makes findRequiredView or castView fail with an error naming the field.
    target.photoImageView = finder.<RoundedImageView>castView(view, R.id.photo_image_view, "field 'photoImageView'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.<TextView>castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.booth, "field 'booth'");
    target.booth = finder.<TextView>castView(view, R.id.booth, "field 'booth'");
    view = finder.findRequiredView(source, R.id.bookmark_button, "field 'bookmarkButton'");
    target.bookmarkButton = finder.<ImageView>castView(view, R.id.bookmark_button, "field 'bookmarkButton'");
  }

  /**
   * With the fields cleared, the holder no longer keeps its views reachable.
   */
  @Override public void unbind(T target) {
    target.photoImageView = null;
    target.name = null;
    target.booth = null;
    target.bookmarkButton = null;
  }
}
