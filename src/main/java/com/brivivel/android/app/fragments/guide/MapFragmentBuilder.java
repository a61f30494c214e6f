package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;

/**
 * Arguments are stored under the key "featureId". injectArguments reads the same literal key, so
 * the two must change together.
 */
public final class MapFragmentBuilder {
  private final Bundle mArguments;

  public MapFragmentBuilder(String featureId) {
    mArguments = new Bundle();
    mArguments.putString("featureId", featureId);
  }

  /**
   * Creates instance of {@link MapFragment}
   */
  public static MapFragment newMapFragment(String featureId) {
    return new MapFragmentBuilder(featureId).build();
  }

  /**
   * Injects arguments from the bundle into the target
   * @param target MapFragment instance to which arguments bundle should be injected to
   */
  public static final void injectArguments(MapFragment target) {
    // This fails fast when there is no bundle or no key. A key that is present with a null value
    // still passes and leaves featureId null.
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
   * Creates a new instance of the {@see MapFragment} with arguments set
   */
  public MapFragment build() {
    MapFragment fragment = new MapFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Injects arguments into an instance of the {@see MapFragment}
   * and returns the same instance.
   */
  public <F extends MapFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
