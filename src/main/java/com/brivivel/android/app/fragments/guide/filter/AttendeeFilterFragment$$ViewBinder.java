/*
 * Binds the attendee filter screen's filterContainer layout on top of the bindings that
 * BaseFilterFragment$$ViewBinder makes, and clears it again on unbind.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class AttendeeFilterFragment$$ViewBinder<T extends AttendeeFilterFragment> extends BaseFilterFragment$$ViewBinder<T> {
  /**
   * The base class fields are bound before filterContainer.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails at bind time when the layout has no filter_container, rather than
    // later in setupViews.
    view = finder.findRequiredView(source, R.id.filter_container, "field 'filterContainer'");
    target.filterContainer = finder.castView(view, R.id.filter_container, "field 'filterContainer'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clears the reference so the fragment does not hold the old layout after its view goes.
    target.filterContainer = null;
  }
}
