/*
 * Packs the feature id into an arguments Bundle under the key "featureId" and attaches that Bundle
 * to a new or supplied MyScheduleFragment. injectArguments reads the value back into the
 * fragment's featureId field.
 */
package com.brivivel.android.app.fragments.schedule;

import android.os.Bundle;

public final class MyScheduleFragmentBuilder {
  private final Bundle mArguments;
  
  public MyScheduleFragmentBuilder(String featureId) {
    mArguments = new Bundle();
    mArguments.putString("featureId", featureId);
  }
  
  public static MyScheduleFragment newMyScheduleFragment(String featureId) {
    return new MyScheduleFragmentBuilder(featureId).build();
  }
  
  /**
   * Throws IllegalStateException when the fragment has no arguments or lacks the key; a key stored
   * with a null value still passes and sets featureId to null.
   */
  public static final void injectArguments(MyScheduleFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("featureId")) {
      throw new IllegalStateException("required argument featureId is not set");
    }
    fragment.featureId = args.getString("featureId");
  }
  
  public MyScheduleFragment build() {
    MyScheduleFragment fragment = new MyScheduleFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
  
  /**
   * Attaches this builder's own Bundle instance, so fragments built by one builder share the same
   * arguments object.
   */
  public <F extends MyScheduleFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
