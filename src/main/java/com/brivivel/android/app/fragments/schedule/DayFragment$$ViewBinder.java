/*
 * Finds the recycler view and the no-content view in DayFragment's inflated layout and stores them
 * in its fields. Unbind sets both back to null so the fragment holds no views after teardown.
 */
package com.brivivel.android.app.fragments.schedule;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class DayFragment$$ViewBinder<T extends com.brivivel.android.app.fragments.schedule.DayFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;

    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    // castView gives the found view the field's type, ObservableRecyclerView; noContentView stays
    // a plain View, so it needs no cast.
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");

    view = (View) finder.findRequiredView(source, R.id.no_content, "field 'mNoContent'");
    target.noContentView = view;
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.noContentView = null;
  }
}
