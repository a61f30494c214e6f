/*
 * Wires the five views of a news row holder from a ButterKnife source: bind looks each view up by
 * resource id and casts it into the matching field, and unbind sets those same fields back to
 * null. The quoted strings name each field so a lookup failure can say which field had no view.
 */
package com.brivivel.android.app.adapters.guide;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class NewsAdapter$ViewHolder$$ViewBinder<T extends NewsAdapter$ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder,final T target,Object source) {
    View view;
    // findRequiredView fails with this field description when the id is absent, so a layout
    // lacking any of these views fails at bind time, not later when the adapter first touches the
    // field.
    view = finder.findRequiredView(source, R.id.photo_image_view, "field 'photoImageView'");
    target.photoImageView = finder.castView(view, R.id.photo_image_view, "field 'photoImageView'");
    view = finder.findRequiredView(source, R.id.placeholder_image_view, "field 'placeholderImageView'");
    target.placeholderImageView = finder.castView(view, R.id.placeholder_image_view, "field 'placeholderImageView'");
    view = finder.findRequiredView(source, R.id.time_text_view, "field 'timeTextView'");
    target.timeTextView = finder.castView(view, R.id.time_text_view, "field 'timeTextView'");
    view = finder.findRequiredView(source, R.id.title_text_view, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title_text_view, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.description_text_view, "field 'descriptionTextView'");
    target.descriptionTextView = finder.castView(view, R.id.description_text_view, "field 'descriptionTextView'");
  }

  /**
   * Clears each field that bind set, so the holder stops referencing the row's views.
   */
  @Override public void unbind(final T target) {
    target.photoImageView = null;
    target.placeholderImageView = null;
    target.timeTextView = null;
    target.titleTextView = null;
    target.descriptionTextView = null;
  }
}
