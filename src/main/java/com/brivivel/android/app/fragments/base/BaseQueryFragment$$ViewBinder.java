/*
 * Binds list, swipe_layout and progress_layout from the source to the fragment's list, refresh and
 * progress fields, each required and cast to the field's type. unbind nulls all three so the
 * fragment stops referring to destroyed views.
 */
package com.brivivel.android.app.fragments.base;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class BaseQueryFragment$$ViewBinder<T extends BaseQueryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears in the error raised when the id is missing or the view has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.listView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.progressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.swipeRefreshLayout = null;
    target.progressLayout = null;
  }
}
