package com.brivivel.android.app.fragments.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a debounced tap on the profile edit row to editProfile, which opens the badge editor.
 */
class GeneralSettingsFragment$$ViewBinder$4 extends DebouncingOnClickListener {
  final GeneralSettingsFragment$$ViewBinder binder;
  final GeneralSettingsFragment target;

  GeneralSettingsFragment$$ViewBinder$4(GeneralSettingsFragment$$ViewBinder binder, GeneralSettingsFragment target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.editProfile();
  }
}
