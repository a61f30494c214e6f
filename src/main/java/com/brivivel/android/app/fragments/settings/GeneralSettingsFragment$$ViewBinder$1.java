package com.brivivel.android.app.fragments.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a debounced tap on the logout view to confirmLogout, so this tap always goes through the
 * confirmation dialog.
 */
class GeneralSettingsFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final GeneralSettingsFragment$$ViewBinder binder;
  final GeneralSettingsFragment target;

  GeneralSettingsFragment$$ViewBinder$1(GeneralSettingsFragment$$ViewBinder binder, GeneralSettingsFragment target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.confirmLogout();
  }
}
