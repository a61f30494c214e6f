/*
 * Connects the map container view to ExhibitMapQueryFragment. bind runs the parent binder first,
 * then finds exhibit_map_layout in the inflated layout and stores it in mapLayout. unbind clears
 * that reference after the parent's cleanup.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class ExhibitMapQueryFragment$$ViewBinder<T extends com.brivivel.android.app.fragments.guide.ExhibitMapQueryFragment> extends com.brivivel.android.app.fragments.base.BaseQueryFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.exhibit_map_layout, "field 'mFrameLayout'");
    target.mapLayout = finder.castView(view, R.id.exhibit_map_layout, "field 'mFrameLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mapLayout = null;
  }
}
