/*
 * Binds the filtered-list fragment's toolbar, search view, recycler view, filter-results layout
 * and empty-text view from the inflated layout into its package-private fields, and clears them
 * again on unbind. Each view is looked up by id as required and then cast to its field's type.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class BaseFilteredListFragment$$ViewBinder<T extends BaseFilteredListFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        //noinspection ConstantConditions
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.search_view, "field 'mSearchView'");
        //noinspection ConstantConditions
        target.mSearchView = finder.castView(view, R.id.search_view, "field 'mSearchView'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        //noinspection ConstantConditions
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        // The filter-results layout is stored as a plain View, so it is the only lookup with no
        // cast.
        view = finder.findRequiredView(source, R.id.filter_results_layout, "field 'mFilterResultsView'");
        //noinspection ConstantConditions
        target.mFilterResultsView = view;
        view = finder.findRequiredView(source, R.id.empty_text, "field 'mEmptyText'");
        //noinspection ConstantConditions
        target.mEmptyText = finder.castView(view, R.id.empty_text, "field 'mEmptyText'");
    }

    /**
     * Nulls the same five fields that bind sets, so the fragment holds no references to views from
     * a destroyed layout.
     */
    @Override public void unbind(T target) {
        target.mToolbar = null;
        target.mSearchView = null;
        target.mRecyclerView = null;
        target.mFilterResultsView = null;
        target.mEmptyText = null;
    }
}
