/*
 * Finds the fragment's recycler view and empty-state view in the inflated layout through
 * ButterKnife's finder and stores them in the target's fields, while unbind clears both fields.
 */
package com.brivivel.android.app.fragments.schedule;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class MyScheduleFragment$$ViewBinder<T extends com.brivivel.android.app.fragments.schedule.MyScheduleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the layout bound here must contain both
    // R.id.recycler_view and R.id.empty.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.emptyView = view;
  }

  /**
   * After unbind, recyclerView and emptyView stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.emptyView = null;
  }
}
