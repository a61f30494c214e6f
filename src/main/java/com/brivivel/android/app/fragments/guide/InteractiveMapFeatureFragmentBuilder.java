/*
 * Builds InteractiveMapFeatureFragment instances with featureId and featureName stored in an
 * argument Bundle, and injectArguments reads both back into the fragment's fields.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;

public final class InteractiveMapFeatureFragmentBuilder {
  /**
   * One Bundle per builder; every build call hands that same instance to the fragment it builds.
   */
  private final Bundle mArguments = new Bundle();

  public InteractiveMapFeatureFragmentBuilder(String featureId,String featureName) {
    mArguments.putString("featureId", featureId);
    mArguments.putString("featureName", featureName);
  }

  public static InteractiveMapFeatureFragment newInteractiveMapFeatureFragment(
      String featureId, String featureName) {
    return new InteractiveMapFeatureFragmentBuilder(featureId, featureName).build();
  }

  public static final void injectArguments(InteractiveMapFeatureFragment target) {
    Bundle args = target.getArguments();
    // Both keys are required: injectArguments throws IllegalStateException when there are no
    // arguments or either key is missing. containsKey accepts a key stored with a null value, so a
    // null featureId passes.
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("featureId")) {
      throw new IllegalStateException("required argument featureId is not set");
    }
    target.featureId = args.getString("featureId");
    if (!args.containsKey("featureName")) {
      throw new IllegalStateException("required argument featureName is not set");
    }
    target.featureName = args.getString("featureName");
  }

  public InteractiveMapFeatureFragment build() {
    InteractiveMapFeatureFragment fragment = new InteractiveMapFeatureFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public <F extends InteractiveMapFeatureFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
