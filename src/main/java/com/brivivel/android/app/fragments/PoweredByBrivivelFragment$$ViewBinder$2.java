package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes clicks on the email container to onContactUsViaEmailClick. Debouncing keeps a double tap
 * from opening two choosers.
 */
class PoweredByBrivivelFragment$$ViewBinder$2 extends DebouncingOnClickListener {
  final PoweredByBrivivelFragment$$ViewBinder binder;
  final PoweredByBrivivelFragment fragment;

   PoweredByBrivivelFragment$$ViewBinder$2(PoweredByBrivivelFragment$$ViewBinder binder, PoweredByBrivivelFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onContactUsViaEmailClick();
  }
}
