package com.brivivel.android.app.fragments.guide.filter;

import android.os.Bundle;

/**
 * Arguments are stored under the key "featureId". injectArguments reads the same literal key, so
 * the two must change together.
 */
public final class ScheduleFilteredListFragmentBuilder {
  private final Bundle mArguments;

  public ScheduleFilteredListFragmentBuilder(String featureId) {
    mArguments = new Bundle();
    mArguments.putString("featureId", featureId);
  }

  /**
   * Creates instance of {@link ScheduleFilteredListFragment}
   */
  public static ScheduleFilteredListFragment newScheduleFilteredListFragment(String featureId) {
    return new ScheduleFilteredListFragmentBuilder(featureId).build();
  }

  /**
   * Injects arguments from the bundle into the target
   * @param target ScheduleFilteredListFragment instance to which arguments bundle should be injected to
   */
  public static final void injectArguments(ScheduleFilteredListFragment target) {
    Bundle extras = target.getArguments();
    if (extras == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!extras.containsKey("featureId")) {
      throw new IllegalStateException("required argument featureId is not set");
    }
    target.featureId = extras.getString("featureId");
  }

  /**
   * Creates a new instance of the {@see ScheduleFilteredListFragment} with arguments set
   */
  public ScheduleFilteredListFragment build() {
    ScheduleFilteredListFragment fragment = new ScheduleFilteredListFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Injects arguments into an instance of the {@see ScheduleFilteredListFragment}
   * and returns the same instance.
   */
  public <F extends ScheduleFilteredListFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
