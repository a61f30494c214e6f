/*
 * Connects a FeaturesGridAdapter$FeatureViewHolder to the views of one grid cell for ButterKnife.
 * bind looks up the icon and name views by id in the source and stores them on the holder, and
 * unbind clears both fields again.
 */
package com.brivivel.android.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class FeaturesGridAdapter$FeatureViewHolder$$ViewBinder<T extends FeaturesGridAdapter$FeatureViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails when the id is absent from the cell layout, and its
    // message names this field.
    view = finder.castView((View) finder.findRequiredView(source, R.id.icon_image_view, "field 'iconImageView'"), R.id.icon_image_view, "field 'iconImageView'");
    target.iconImageView = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.name_text_view, "field 'nameTextView'"), R.id.name_text_view, "field 'nameTextView'");
    target.nameTextView = (TextView) view;
  }

  @Override
  public void unbind(T target) {
    target.iconImageView = null;
    target.nameTextView = null;
  }
}
