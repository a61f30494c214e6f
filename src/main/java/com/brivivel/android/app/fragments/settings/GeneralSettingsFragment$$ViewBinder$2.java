package com.brivivel.android.app.fragments.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a debounced tap on the privacy policy row to openPrivacyPolicy. Quick repeat taps open one
 * screen.
 */
class GeneralSettingsFragment$$ViewBinder$2 extends DebouncingOnClickListener {
  final GeneralSettingsFragment$$ViewBinder binder;
  final GeneralSettingsFragment target;

  GeneralSettingsFragment$$ViewBinder$2(GeneralSettingsFragment$$ViewBinder binder, GeneralSettingsFragment target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.openPrivacyPolicy();
  }
}
