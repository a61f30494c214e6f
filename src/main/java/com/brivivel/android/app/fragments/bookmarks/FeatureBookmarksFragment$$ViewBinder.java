/*
 * Connects a FeatureBookmarksFragment to its inflated layout through ButterKnife. bind looks up
 * the recycler view, the empty view and the swipe-refresh layout by id and stores them in the
 * fragment's fields, and unbind sets those same three fields back to null.
 */
package com.brivivel.android.app.fragments.bookmarks;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivivel.conf4t1583.R;

public class FeatureBookmarksFragment$$ViewBinder<T extends FeatureBookmarksFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is fetched with findRequiredView, so a layout that lacks any of these three
        // ids fails during binding instead of leaving a field null.
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
        target.emptyView = view;
        view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
    }

    @Override public void unbind(T target) {
        target.recyclerView = null;
        target.emptyView = null;
        target.swipeRefreshLayout = null;
    }
}
