/*
 * Binds an EventCardAdapter.ViewHolder's icon, text views and three status badge views from an
 * event card row, and nulls them all on unbind. Every lookup is required, so a missing id fails
 * through the finder.
 */
package com.brivivel.android.app.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class EventCardAdapter$ViewHolder$$ViewBinder<T extends EventCardAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon_image_view, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon_image_view, "field 'icon'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    // The three badge views are stored as plain View, with no castView, because only their
    // visibility is used.
    view = finder.findRequiredView(source, R.id.checkined_image_view, "field 'checkinedImageView'");
    target.checkinedImageView = view;
    view = finder.findRequiredView(source, R.id.unlocked_image_view, "field 'unlockedImageView'");
    target.unlockedImageView = view;
    view = finder.findRequiredView(source, R.id.eventbrite_image_view, "field 'eventbriteImageView'");
    target.eventbriteImageView = view;
  }

  /**
   * Clears every view reference so the holder does not keep the row's views alive.
   */
  @Override public void unbind(T target) {
    target.icon = null;
    target.name = null;
    target.date = null;
    target.location = null;
    target.checkinedImageView = null;
    target.unlockedImageView = null;
    target.eventbriteImageView = null;
  }
}
