/*
 * Builds InteractiveMapFragment instances whose argument Bundle holds a required map and an
 * optional focused booth and focused object; focusedBooth and focusedObject return the builder so
 * calls can chain. injectArguments copies these values into mMap, mFocusedBooth and mFocusedItem
 * on the target.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.os.Parcelable;

import com.brivivel.android.app.model.features.items.Booth;
import com.brivivel.android.app.model.features.items.InteractiveMap;

public final class InteractiveMapFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public InteractiveMapFragmentBuilder(InteractiveMap map) {
    mArguments.putParcelable("map", map);
  }

  public static InteractiveMapFragment newInteractiveMapFragment(InteractiveMap map) {
    return new InteractiveMapFragmentBuilder(map).build();
  }

  public InteractiveMapFragmentBuilder focusedBooth(Booth focusedBooth) {
    mArguments.putParcelable("focusedBooth", focusedBooth);
    return this;
  }

  public InteractiveMapFragmentBuilder focusedObject(Parcelable focusedItem) {
    mArguments.putParcelable("focusedObject", focusedItem);
    return this;
  }

  public static final void injectArguments(InteractiveMapFragment target) {
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    // Optional values are copied only when their key is present, so otherwise the fields keep
    // their prior values. They are read before the required map check, so a Bundle without a map
    // still sets them before the throw.
    if (args.containsKey("focusedObject")) {
      target.mFocusedItem = args.getParcelable("focusedObject");
    }
    if (args.containsKey("focusedBooth")) {
      target.mFocusedBooth = (Booth)args.getParcelable("focusedBooth");
    }
    if (!args.containsKey("map")) {
      throw new IllegalStateException("required argument map is not set");
    }
    target.mMap = (InteractiveMap)args.getParcelable("map");
  }

  public InteractiveMapFragment build() {
    InteractiveMapFragment fragment = new InteractiveMapFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * build(fragment) lets a caller supply an InteractiveMapFragment subclass and get it back with
   * the same arguments.
   */
  public <F extends InteractiveMapFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
