/*
 * Fills the three view fields of a BoothContentAdapter.ViewHolder from a row view by id, and
 * clears them again on unbind. ImmutableListCustomViewAdapter reaches this class through
 * ButterKnife.bind when it creates a holder.
 */
package com.brivivel.android.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

/**
 * Binds the picture, title and detail views of a booth content row by id.
 */
public class BoothContentAdapter$ViewHolder$$ViewBinder<T extends BoothContentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id and names the field in its message; castView checks
    // the view's type.
    view = finder.castView((View) finder.findRequiredView(source, R.id.icon_image_view, "field 'iconImageView'"), R.id.icon_image_view, "field 'iconImageView'");
    target.iconImageView = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.name_text_view, "field 'nameTextView'"), R.id.name_text_view, "field 'nameTextView'");
    target.nameTextView = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.description_text_view, "field 'descriptionTextView'"), R.id.description_text_view, "field 'descriptionTextView'");
    target.descriptionTextView = (TextView) view;
  }

  @Override
  public void unbind(T target) {
    // Unbinding drops every view reference the holder kept.
    target.iconImageView = null;
    target.nameTextView = null;
    target.descriptionTextView = null;
  }
}
