/*
 * Binds a FeaturesAdapter.FeatureViewHolder's icon, name and colour strip from a feature row, and
 * nulls them on unbind. All three lookups are required.
 */
package com.brivivel.android.app.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class FeaturesAdapter$FeatureViewHolder$$ViewBinder<T extends FeaturesAdapter.FeatureViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon_image_view, "field 'iconImageView'");
    target.iconImageView = finder.castView(view, R.id.icon_image_view, "field 'iconImageView'");
    view = finder.findRequiredView(source, R.id.name_text_view, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.name_text_view, "field 'nameTextView'");
    // colorView keeps its plain View type, because the adapter only sets its background colour.
    view = finder.findRequiredView(source, R.id.color_view, "field 'colorView'");
    target.colorView = view;
  }

  @Override public void unbind(T target) {
    target.iconImageView = null;
    target.nameTextView = null;
    target.colorView = null;
  }
}
