package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes clicks on the demo button to onRequestADemoClick. The debouncing base drops rapid repeat
 * taps, so one tap switches content only once.
 */
class PoweredByBrivivelFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final PoweredByBrivivelFragment$$ViewBinder binder;
  final PoweredByBrivivelFragment fragment;

   PoweredByBrivivelFragment$$ViewBinder$1(PoweredByBrivivelFragment$$ViewBinder binder, PoweredByBrivivelFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onRequestADemoClick();
  }
}
