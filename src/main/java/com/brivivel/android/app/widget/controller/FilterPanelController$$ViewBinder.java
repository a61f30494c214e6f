/*
 * ButterKnife binder that puts the panel layout and result-count TextView into a
 * FilterPanelController and links the clear button to its clear method.
 */
package com.brivivel.android.app.widget.controller;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conf4t1583.R;

public class FilterPanelController$$ViewBinder<T extends FilterPanelController> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the layout, so each
    // of these ids must exist.
    view = finder.findRequiredView(source, R.id.filter_results_layout, "field 'mPanelLayout'");
    target.mPanelLayout = view;
    view = finder.findRequiredView(source, R.id.results_count_text_view, "field 'mResultsCountTextView'");
    target.mResultsCountTextView = finder.castView(view, R.id.results_count_text_view, "field 'mResultsCountTextView'");
    view = finder.findRequiredView(source, R.id.clear_button, "method 'clear'");
    // The debouncing listener drops clicks that come too soon after one already handled, so rapid
    // taps do not call clear twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clear();
      }
    });
  }

  /**
   * Only the fields are set to null; the click listener on the clear button stays attached.
   */
  @Override public void unbind(T target) {
    target.mPanelLayout = null;
    target.mResultsCountTextView = null;
  }
}
