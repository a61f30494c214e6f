/*
 * Binds the four views of a place row (name, address, map pin, bookmark button) into a
 * PlacesAdapter$PlacesViewHolder by resource id, and unbind sets those fields back to null. The
 * bookmark_button id fills the field named bookmarksButton.
 */
package com.brivivel.android.app.adapters.guide;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class PlacesAdapter$PlacesViewHolder$$ViewBinder<T extends PlacesAdapter$PlacesViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder,final T target,Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_text_view, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.name_text_view, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.address_text_view, "field 'addressTextView'");
    target.addressTextView = finder.castView(view, R.id.address_text_view, "field 'addressTextView'");
    view = finder.findRequiredView(source, R.id.map_pin, "field 'mapPin'");
    target.mapPin = finder.castView(view, R.id.map_pin, "field 'mapPin'");
    view = finder.findRequiredView(source, R.id.bookmark_button, "field 'bookmarksButton'");
    target.bookmarksButton = finder.castView(view, R.id.bookmark_button, "field 'bookmarksButton'");
  }

  /**
   * Nulls the same four fields bind assigned, releasing the holder's view references.
   */
  @Override public void unbind(final T target) {
    target.nameTextView = null;
    target.addressTextView = null;
    target.mapPin = null;
    target.bookmarksButton = null;
  }
}
