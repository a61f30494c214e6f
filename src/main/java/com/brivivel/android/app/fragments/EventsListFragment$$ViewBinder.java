/*
 * Connects an EventsListFragment to four views of its layout by id: the list, the swipe-refresh
 * container, the progress layout and the empty-results text. It fails if any id is missing or has
 * the wrong type, and unbind nulls all four references. The quoted field names appear only in
 * error messages. The values are stored in fields named without the m prefix.
 */
package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.conf4t1583.R;

public class EventsListFragment$$ViewBinder<T extends EventsListFragment> implements ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.listView = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.progressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'mEmptyTextView'");
    target.emptyTextView = finder.castView(view, R.id.empty_text, "field 'mEmptyTextView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.swipeRefreshLayout = null;
    target.progressLayout = null;
    target.emptyTextView = null;
  }
}
