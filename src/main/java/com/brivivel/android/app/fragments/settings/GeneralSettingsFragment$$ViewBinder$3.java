package com.brivivel.android.app.fragments.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a debounced tap on the terms row to openTermsOfServices. Quick repeat taps open one
 * screen.
 */
class GeneralSettingsFragment$$ViewBinder$3 extends DebouncingOnClickListener {
  final GeneralSettingsFragment$$ViewBinder binder;
  final GeneralSettingsFragment target;

  GeneralSettingsFragment$$ViewBinder$3(GeneralSettingsFragment$$ViewBinder binder, GeneralSettingsFragment target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.openTermsOfServices();
  }
}
