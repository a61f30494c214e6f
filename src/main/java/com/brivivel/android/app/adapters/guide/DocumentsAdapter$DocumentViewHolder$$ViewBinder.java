/*
 * Connects a document row holder to its layout: bind finds the icon, name, size and root views by
 * id in source and stores them on the holder, and unbind nulls all four so the holder no longer
 * references the views.
 */
package com.brivivel.android.app.adapters.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.conf4t1583.R;

public class DocumentsAdapter$DocumentViewHolder$$ViewBinder<T extends DocumentsAdapter$DocumentViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the field if the id is missing or, for the cast
    // views, belongs to a different view type.
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.<ImageView>castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.name_text_view, "field 'nameTextView'");
    target.nameTextView = finder.<TextView>castView(view, R.id.name_text_view, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.size_text_view, "field 'sizeTextView'");
    target.sizeTextView = finder.<TextView>castView(view, R.id.size_text_view, "field 'sizeTextView'");
    view = finder.findRequiredView(source, R.id.root_container, "field 'rootView'");
    target.rootView = view;
  }

  @Override public void unbind(T target) {
    target.icon = null;
    target.nameTextView = null;
    target.sizeTextView = null;
    target.rootView = null;
  }
}
