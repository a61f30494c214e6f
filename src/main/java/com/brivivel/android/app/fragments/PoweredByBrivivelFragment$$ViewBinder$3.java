package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes clicks on the call container to onContactUsViaCallClick. Debouncing keeps a double tap
 * from starting the dialer twice.
 */
class PoweredByBrivivelFragment$$ViewBinder$3 extends DebouncingOnClickListener {
  final PoweredByBrivivelFragment$$ViewBinder binder;
  final PoweredByBrivivelFragment fragment;

   PoweredByBrivivelFragment$$ViewBinder$3(PoweredByBrivivelFragment$$ViewBinder binder, PoweredByBrivivelFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onContactUsViaCallClick();
  }
}
