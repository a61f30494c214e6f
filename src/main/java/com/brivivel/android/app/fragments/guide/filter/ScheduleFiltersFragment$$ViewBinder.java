/*
 * Binds and releases the recycler view of a ScheduleFiltersFragment, running the parent binder
 * first in both bind and unbind so the base fragment's views are handled too.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class ScheduleFiltersFragment$$ViewBinder<T extends ScheduleFiltersFragment> extends BaseFilterFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the layout lacks recycler_view.
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.recyclerView = null;
  }
}
