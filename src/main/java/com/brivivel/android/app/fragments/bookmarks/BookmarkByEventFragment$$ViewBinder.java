/*
 * Binds the swipe refresh layout, recycler view and empty-state view from the fragment's inflated
 * layout into its fields, and clears them again. bind looks each view up by id and casts the first
 * two, while unbind nulls all three so the fragment keeps no view references once its view is
 * gone.
 */
package com.brivivel.android.app.fragments.bookmarks;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class BookmarkByEventFragment$$ViewBinder<T extends com.brivivel.android.app.fragments.bookmarks.BookmarkByEventFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is missing, so a layout lacking any of these three ids
   * stops binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.refreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'"), R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    target.emptyView = (View) finder.findRequiredView(source, R.id.no_bookmarks, "field 'mEmptyView'");
  }

  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
