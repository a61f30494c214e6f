/*
 * Binds the map list fragment's views to its fields. In bind, the recycler view, the swipe refresh
 * layout and the no-content view are looked up by id. In unbind, all three fields are cleared, so
 * the fragment keeps no view references after unbinding.
 */
package com.brivivel.android.app.fragments.guide;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.conf4t1583.R;

public class MapListFragment$$ViewBinder<T extends com.brivivel.android.app.fragments.guide.MapListFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field when the id is absent from
    // the inflated layout.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.no_content, "field 'mNoContentTextView'");
    target.noContentView = view;
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.noContentView = null;
  }
}
