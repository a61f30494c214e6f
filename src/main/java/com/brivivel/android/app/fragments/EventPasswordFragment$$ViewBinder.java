/*
 * Connects an EventPasswordFragment to its inflated views. bind looks up the access-code field and
 * the check-in button in source, failing if either is missing, and sends button clicks to
 * onCheckInClick through a debouncing listener that ignores rapid repeat taps. unbind clears the
 * field reference again.
 */
package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conf4t1583.R;

public class EventPasswordFragment$$ViewBinder<T extends EventPasswordFragment> implements ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.access_code, "field 'accessCode'");
    target.accessCode = finder.castView(view, R.id.access_code, "field 'accessCode'");
    view = finder.findRequiredView(source, R.id.check_in, "method 'onCheckInClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCheckInClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.accessCode = null;
  }
}
