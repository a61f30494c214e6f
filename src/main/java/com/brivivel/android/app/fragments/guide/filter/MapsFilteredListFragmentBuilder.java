package com.brivivel.android.app.fragments.guide.filter;

import android.os.Bundle;

/**
 * Arguments are stored under the key "featureId". injectArguments reads the same literal key, so
 * the two must change together.
 */
public final class MapsFilteredListFragmentBuilder {
  private final Bundle mArguments;

  public MapsFilteredListFragmentBuilder(String featureId) {
    mArguments = new Bundle();
    mArguments.putString("featureId", featureId);
  }

  /**
   * Creates instance of {@link MapsFilteredListFragment}
   */
  public static MapsFilteredListFragment newMapsFilteredListFragment(String featureId) {
    return new MapsFilteredListFragmentBuilder(featureId).build();
  }

  /**
   * Injects arguments from the bundle into the target
   * @param target MapsFilteredListFragment instance to which arguments bundle should be injected to
   */
  public static final void injectArguments(MapsFilteredListFragment target) {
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
   * Creates a new instance of the {@see MapsFilteredListFragment} with arguments set
   */
  public MapsFilteredListFragment build() {
    MapsFilteredListFragment fragment = new MapsFilteredListFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Injects arguments into an instance of the {@see MapsFilteredListFragment}
   * and returns the same instance.
   */
  public <F extends MapsFilteredListFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
