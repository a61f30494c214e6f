/*
 * Creates GeneralSettingsFragment instances with a profile id stored in their arguments under the
 * key "badgeId". injectArguments reads that value back into the fragment's profileId field.
 */
package com.brivivel.android.app.fragments.settings;

import android.os.Bundle;

public final class GeneralSettingsFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public GeneralSettingsFragmentBuilder(String profileId) {
    mArguments.putString("badgeId", profileId);
  }

  public static GeneralSettingsFragment newGeneralSettingsFragment(String profileId) {
    return new GeneralSettingsFragmentBuilder(profileId).build();
  }

  /**
   * Throws IllegalStateException when the fragment has no arguments or the key is absent. A key
   * that is present with a null value still passes, so profileId ends up null.
   */
  public static final void injectArguments(GeneralSettingsFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("badgeId")) {
      throw new IllegalStateException("required argument badgeId is not set");
    }
    fragment.profileId = args.getString("badgeId");
  }

  public GeneralSettingsFragment build() {
    GeneralSettingsFragment fragment = new GeneralSettingsFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public <F extends GeneralSettingsFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
