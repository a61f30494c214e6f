/*
 * Stores a map feature id and title under fixed Bundle keys and later copies them into a
 * MapFeatureFragment's fields; injectArguments needs both keys present or it throws
 * IllegalStateException.
 */
package com.brivivel.android.app.fragments.maps;

import android.os.Bundle;

public final class MapFeatureFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public MapFeatureFragmentBuilder(String mapFeatureId, String title) {
    mArguments.putString("mapFeatureId", mapFeatureId);
    mArguments.putString("title", title);
  }

  public static MapFeatureFragment newMapFeatureFragment(String mapFeatureId, String title) {
    return new MapFeatureFragmentBuilder(mapFeatureId, title).build();
  }

  /**
   * Only the presence of each key is checked, so a null id or title given to the builder is
   * accepted and copied as null.
   */
  public static final void injectArguments(MapFeatureFragment target) {
    Bundle extras = target.getArguments();
    if (extras ==  null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!extras.containsKey("mapFeatureId")) {
      throw new IllegalStateException("required argument mapFeatureId is not set");
    }
    target.mapFeatureId = extras.getString("mapFeatureId");
    if (!extras.containsKey("title")) {
      throw new IllegalStateException("required argument title is not set");
    }
    target.title = extras.getString("title");
  }

  public MapFeatureFragment build() {
    MapFeatureFragment fragment = new MapFeatureFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Applies the same arguments as build to a fragment the caller creates.
   */
  public <F extends MapFeatureFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
