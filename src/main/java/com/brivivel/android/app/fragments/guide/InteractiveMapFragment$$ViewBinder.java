/*
 * Binds the map fragment's seven view fields to views in its layout by resource id, and clears
 * them again. bind looks up each required view through the Finder, casts it to the field's
 * declared type and stores it on the target. unbind nulls the same seven fields so the fragment
 * keeps no references to views that are gone. bind must run before the fragment reads any of these
 * fields.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.conf4t1583.R;

// Generated code from Butter Knife. Do not modify!
public class InteractiveMapFragment$$ViewBinder<T extends com.brivivel.android.app.fragments.guide.InteractiveMapFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the field description when the id is missing from the layout, so
    // a missing view stops binding instead of leaving the field null.
    view = finder.castView((View) finder.findRequiredView(source, R.id.interactive_map_view, "field 'mMapView'"), R.id.interactive_map_view, "field 'mMapView'");
    target.mMapView = (com.brivivel.android.app.widget.InteractiveMapView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.slidingup_layout, "field 'mSlidingUpLayout'"), R.id.slidingup_layout, "field 'mSlidingUpLayout'");
    target.mSlidingUpLayout = (com.sothree.slidinguppanel.SlidingUpPanelLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.scroll_panel, "field 'mBoothContentContainer'"), R.id.scroll_panel, "field 'mBoothContentContainer'");
    target.mBoothContentContainer = (android.widget.ListView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.booth_name, "field 'mBoothName'"), R.id.booth_name, "field 'mBoothName'");
    target.mBoothName = (android.widget.TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.booth_number, "field 'mBoothNumber'"), R.id.booth_number, "field 'mBoothNumber'");
    target.mBoothNumber = (android.widget.TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.slidingup_panel, "field 'mSlidingCard'"), R.id.slidingup_panel, "field 'mSlidingCard'");
    target.mSlidingCard = (android.view.ViewGroup) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'"), R.id.progress_layout, "field 'mProgressLayout'");
    target.mProgressLayout = (com.brivivel.android.app.widget.ProgressLayout) view;
  }

  @Override public void unbind(T target) {
    // Nulling every bound field lets the detached views be reclaimed; the fragment must not use
    // these fields between unbind and the next bind.
    target.mMapView = null;
    target.mSlidingUpLayout = null;
    target.mBoothContentContainer = null;
    target.mBoothName = null;
    target.mBoothNumber = null;
    target.mSlidingCard = null;
    target.mProgressLayout = null;
  }
}
