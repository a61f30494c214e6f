package com.brivivel.android.app.fragments.bookmarks;

import android.os.Bundle;

/**
 * Builds a FeatureBookmarksFragment for one feature of one app stage. stageId is the event id, or
 * null for the app level; featureClassName is the feature's class name.
 */
public final class FeatureBookmarksFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public FeatureBookmarksFragmentBuilder(String appId, String stageId, String featureClassName, String featureId) {
    mArguments.putString("appId", appId);
    mArguments.putString("stageId", stageId);
    mArguments.putString("featureClassName", featureClassName);
    mArguments.putString("featureId", featureId);
  }

  public static FeatureBookmarksFragment newFeatureBookmarksFragment(String appId, String stageId, String featureClassName, String featureId) {
    return new FeatureBookmarksFragmentBuilder(appId, stageId, featureClassName, featureId).build();
  }

  /**
   * Only the presence of each key is checked; a null stageId (app level) is accepted.
   */
  public static final void injectArguments(FeatureBookmarksFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("appId")) {
      throw new IllegalStateException("required argument appId is not set");
    }
    fragment.appId = args.getString("appId");
    if (!args.containsKey("stageId")) {
      throw new IllegalStateException("required argument stageId is not set");
    }
    fragment.stageId = args.getString("stageId");
    if (!args.containsKey("featureClassName")) {
      throw new IllegalStateException("required argument featureClassName is not set");
    }
    fragment.featureClassName = args.getString("featureClassName");
    if (!args.containsKey("featureId")) {
      throw new IllegalStateException("required argument featureId is not set");
    }
    fragment.featureId = args.getString("featureId");
  }

  public FeatureBookmarksFragment build() {
    FeatureBookmarksFragment fragment = new FeatureBookmarksFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public <F extends FeatureBookmarksFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
