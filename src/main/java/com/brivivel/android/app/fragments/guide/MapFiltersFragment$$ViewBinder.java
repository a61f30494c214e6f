/*
 * Binds MapFiltersFragment's recycler view to the inflated layout: bind lets the base filter
 * binder attach its views first and then looks up R.id.recycler_view, and unbind clears that
 * reference after the base views.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.android.app.fragments.guide.filter.BaseFilterFragment$$ViewBinder;
import com.brivivel.conf4t1583.R;

public class MapFiltersFragment$$ViewBinder<T extends MapFiltersFragment>  extends BaseFilterFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView throws an exception naming mRecyclerView if the layout has no such id.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.recyclerView = null;
  }
}
