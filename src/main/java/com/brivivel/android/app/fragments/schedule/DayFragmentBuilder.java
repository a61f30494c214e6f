/*
 * Packs dayId, featureId and position into a Bundle and attaches it as a DayFragment's arguments.
 * injectArguments reads the same keys back into the fragment's fields, so the key strings must
 * match in both places.
 */
package com.brivivel.android.app.fragments.schedule;

import android.os.Bundle;

public final class DayFragmentBuilder {
  private final Bundle mArguments;

  public DayFragmentBuilder(final String dayId, final String featureId, final int position) {
    mArguments = new Bundle();
    mArguments.putString("dayId", dayId);
    mArguments.putString("featureId", featureId);
    mArguments.putInt("position", position);
  }

  public static DayFragment newDayFragment(final String dayId, final String featureId, final int position) {
    return new DayFragmentBuilder(dayId, featureId, position).build();
  }

  public static final void injectArguments(final DayFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    // Keys are checked in the order dayId, position, featureId, stopping at the first missing one.
    // containsKey also accepts a key stored with a null value.
    if (!args.containsKey("dayId")) {
      throw new IllegalStateException("required argument dayId is not set");
    }
    fragment.dayId = args.getString("dayId");
    if (!args.containsKey("position")) {
      throw new IllegalStateException("required argument position is not set");
    }
    fragment.position = args.getInt("position");
    if (!args.containsKey("featureId")) {
      throw new IllegalStateException("required argument featureId is not set");
    }
    fragment.featureId = args.getString("featureId");
  }

  public DayFragment build() {
    DayFragment fragment = new DayFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public <F extends DayFragment> F build(final F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
