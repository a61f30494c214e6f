/*
 * Connects an EventCodeFragment to its inflated views. bind looks up R.id.enter_code and stores it
 * as the EditText enterCodeField, then looks up R.id.find_event and routes its clicks to
 * onFindEventClick. unbind clears the stored field.
 */
package com.brivivel.android.app.fragments;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class EventCodeFragment$$ViewBinder<T extends com.brivivel.android.app.fragments.EventCodeFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    android.view.View view;
    // findRequiredView throws if the view is absent, so a layout lacking either id fails at bind
    // time, not on first use.
    view = (android.view.View) finder.findRequiredView(source, R.id.enter_code, "field 'mEnterCode'");
    target.enterCodeField = (android.widget.EditText) finder.castView(view, R.id.enter_code, "field 'mEnterCode'");
    view = (android.view.View) finder.findRequiredView(source, R.id.find_event, "method 'onFindEventClick'");
    // The debouncing listener ignores clicks that come in quick succession, so a double tap does
    // not start two lookups.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        final android.view.View p0
      ) {
        target.onFindEventClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared. The click listener stays on the button view.
    target.enterCodeField = null;
  }
}
