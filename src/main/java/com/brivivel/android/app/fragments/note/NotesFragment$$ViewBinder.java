/*
 * Looks up the notes screen's views by resource id, stores them in the target fragment's fields,
 * and sends clicks on the new-note view to the fragment; unbind clears those fields again. bind
 * has to run after the layout exists and before the fragment reads any of these fields.
 */
package com.brivivel.android.app.fragments.note;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conf4t1583.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class NotesFragment$$ViewBinder<T extends NotesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required: if an id is absent, binding fails and the quoted text names
    // the field in the error.
    view = (View) finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.listView = (StickyListHeadersListView) finder.castView(view, R.id.list, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
    target.emptyView = view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.swipe_layout_1, "field 'mSwipeRefreshLayout1'");
    target.swipeRefreshLayout1 = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout_1, "field 'mSwipeRefreshLayout1'");
    view = (View) finder.findRequiredView(source, R.id.swipe_layout_2, "field 'mSwipeRefreshLayout2'");
    target.swipeRefreshLayout2 = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout_2, "field 'mSwipeRefreshLayout2'");
    view = (View) finder.findRequiredView(source, R.id.new_note, "method 'onNewNoteClick'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap opens the new-note screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNewNoteClick();
      }
    });
  }

  /**
   * Only the view fields are cleared, so the fragment keeps no references into a torn-down view
   * hierarchy.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.emptyView = null;
    target.toolbar = null;
    target.swipeRefreshLayout1 = null;
    target.swipeRefreshLayout2 = null;
  }
}
