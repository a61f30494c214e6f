/*
 * Binds the eight view fields of an EventCardFragment to the views in its inflated layout, and
 * clears them again. bind looks up each id in source through the ButterKnife finder, casts the
 * view and assigns it to the matching package-private field of the target. unbind sets the same
 * eight fields back to null.
 */
package com.brivivel.android.app.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.widget.BrivivelButton;
import com.brivivel.android.app.widget.HeaderView;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.android.app.widget.RichTextView;
import com.brivivel.conf4t1583.R;
import com.google.android.gms.maps.MapView;

public class EventCardFragment$$ViewBinder<T extends com.brivivel.android.app.fragments.EventCardFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from source, so the layout must contain every
   * one of these ids. The quoted field text appears only in that error message and in cast
   * failures. A view whose class does not match its field fails at the cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.rich_text_view, "field 'description'"), R.id.rich_text_view, "field 'description'");
    target.descriptionView = (RichTextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.location, "field 'location'"), R.id.location, "field 'location'");
    target.locationView = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.venue, "field 'venue'"), R.id.venue, "field 'venue'");
    target.venueView = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.check_in_button, "field 'mCheckInButton'"), R.id.check_in_button, "field 'mCheckInButton'");
    target.checkInButton = (BrivivelButton) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.buy_tickets, "field 'mBuyTicketsButton'"), R.id.buy_tickets, "field 'mBuyTicketsButton'");
    target.buyTicketsButton = (BrivivelButton) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.header_view, "field 'mHeaderView'"), R.id.header_view, "field 'mHeaderView'");
    target.headerView = (HeaderView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.map_view, "field 'mapView'"), R.id.map_view, "field 'mapView'");
    target.mapView = (MapView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'"), R.id.progress_layout, "field 'mProgressLayout'");
    target.progressLayout = (ProgressLayout) view;
  }

  /**
   * Nulls the eight fields that bind assigns, so the target holds no references to a destroyed
   * view tree. Any use of these fields after unbind will hit a null.
   */
  @Override public void unbind(T target) {
    target.descriptionView = null;
    target.locationView = null;
    target.venueView = null;
    target.checkInButton = null;
    target.buyTicketsButton = null;
    target.headerView = null;
    target.mapView = null;
    target.progressLayout = null;
  }
}
