/*
 * Fills PlaceFragment's view fields from a given source by id and wires the directions button to
 * the fragment. Unbind later nulls those fields.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conf4t1583.R;

/**
 * Binds the place views and routes clicks on the directions button to openInMaps.
 */
public class PlaceFragment$$ViewBinder<T extends PlaceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails, naming the quoted field, when the id is missing, and castView fails when
    // the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.name_text_view, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.name_text_view, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.group_text_view, "field 'groupTextView'");
    target.groupTextView = finder.castView(view, R.id.group_text_view, "field 'groupTextView'");
    view = finder.findRequiredView(source, R.id.map_pin, "field 'mapPin'");
    target.mapPin = finder.castView(view, R.id.map_pin, "field 'mapPin'");
    view = finder.findRequiredView(source, R.id.address_text_view, "field 'addressTextView'");
    target.addressTextView = finder.castView(view, R.id.address_text_view, "field 'addressTextView'");
    view = finder.findRequiredView(source, R.id.description_text_view, "field 'descriptionTextView'");
    target.descriptionTextView = finder.castView(view, R.id.description_text_view, "field 'descriptionTextView'");
    view = finder.findRequiredView(source, R.id.menu_fab, "field 'menuFab'");
    target.menuFab = finder.castView(view, R.id.menu_fab, "field 'menuFab'");
    // The directions button has no field of its own; it is looked up only to attach the click
    // handler, and the quoted text names the method it serves.
    view = finder.findRequiredView(source, R.id.directions_button, "method 'openInMaps'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap opens only one maps screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openInMaps();
      }
    });
  }

  /**
   * Only the six view fields are cleared; the click listener set in bind stays on the button.
   */
  @Override public void unbind(T target) {
    target.nameTextView = null;
    target.groupTextView = null;
    target.mapPin = null;
    target.addressTextView = null;
    target.descriptionTextView = null;
    target.menuFab = null;
  }
}
