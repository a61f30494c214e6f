/*
 * Connects BaseFilterFragment to its layout. It stores the apply button in applyButton and routes
 * clicks on the apply and reset buttons to applyFilter and resetFilter. The debouncing listeners
 * drop rapid repeat clicks. findRequiredView fails if either id is missing from the inflated view.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conf4t1583.R;

public class BaseFilterFragment$$ViewBinder<T extends com.brivivel.android.app.fragments.guide.filter.BaseFilterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.apply_button, "field 'mApplyButton' and method 'showResults'");
    target.applyButton = finder.castView(view, R.id.apply_button, "field 'mApplyButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.applyFilter();
      }
    });
    view = finder.findRequiredView(source, R.id.reset_button, "method 'reset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.resetFilter();
      }
    });
  }

  /**
   * Only applyButton is cleared because the reset button is never kept in a field.
   */
  @Override public void unbind(T target) {
    target.applyButton = null;
  }
}
