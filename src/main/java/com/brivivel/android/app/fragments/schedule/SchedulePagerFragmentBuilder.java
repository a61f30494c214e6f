/*
 * Packs the required feature id and title into an argument bundle for the schedule pager fragment
 * and reads them back into its fields. Callers build through the constructor or
 * newSchedulePagerFragment. injectArguments must run on the fragment before featureId or title is
 * used.
 */
package com.brivivel.android.app.fragments.schedule;

import android.os.Bundle;

public final class SchedulePagerFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public SchedulePagerFragmentBuilder(String featureId, String title) {
    mArguments.putString("featureId", featureId);
    mArguments.putString("title", title);
  }

  public static SchedulePagerFragment newSchedulePagerFragment(String featureId, String title) {
    return new SchedulePagerFragmentBuilder(featureId, title)
        .build();
  }

  public static final void injectArguments(SchedulePagerFragment target) {
    Bundle args = target.getArguments();
    // Missing arguments, or either missing key, throw here. A key stored with a null value passes
    // containsKey and assigns null.
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }

    if (!args.containsKey("featureId")) {
      throw new IllegalStateException("required argument featureId is not set");
    }
    target.featureId = args.getString("featureId");

    if (!args.containsKey("title")) {
      throw new IllegalStateException("required argument title is not set");
    }
    target.title = args.getString("title");
  }

  public SchedulePagerFragment build() {
    SchedulePagerFragment result = new SchedulePagerFragment();
    result.setArguments(mArguments);
    return result;
  }

  /**
   * Lets a subclass instance receive the same argument bundle.
   */
  public <F extends SchedulePagerFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
