/*
 * Builds pager fragments with their argument bundle and reads that bundle back into fragment
 * fields. The constructor stores the required feature id and name, and searchEnabled adds an
 * optional flag. Either build method attaches the bundle to a fragment, and injectArguments copies
 * the values into that fragment.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;

@SuppressWarnings("ALL")
public final class PagerFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public PagerFragmentBuilder(String featureId, String featureName) {
    mArguments.putString("featureId", featureId);
    mArguments.putString("featureName", featureName);
  }

  public static PagerFragment newPagerFragment(String featureId, String featureName) {
    return new PagerFragmentBuilder(featureId, featureName).build();
  }

  public PagerFragmentBuilder searchEnabled(boolean searchEnabled) {
    mArguments.putBoolean("searchEnabled", searchEnabled);
    return this;
  }

  /**
   * Throws if there is no bundle or a required key is missing. Without a searchEnabled key, the
   * fragment keeps its own default.
   */
  public static final void injectArguments(PagerFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("featureId")) {
      throw new IllegalStateException("required argument featureId is not set");
    }
    fragment.featureId = args.getString("featureId");
    if (!args.containsKey("featureName")) {
      throw new IllegalStateException("required argument featureName is not set");
    }
    fragment.featureName = args.getString("featureName");
    if (args.containsKey("searchEnabled")) {
      fragment.searchEnabled = args.getBoolean("searchEnabled");
    }
  }

  public PagerFragment build() {
    PagerFragment fragment = new PagerFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Attaches the arguments to a fragment that the caller creates, such as a subclass, instead of a
   * plain PagerFragment.
   */
  public <F extends PagerFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
