/*
 * Packs the optional filterData and isSelector values for AttendeeFilteredListFragment into a
 * Bundle and later copies them back into the fragment's fields. Both directions use the same keys.
 */
package com.brivivel.android.app.fragments.guide.filter;

public final class AttendeeFilteredListFragmentBuilder {
  private final android.os.Bundle mArguments = new android.os.Bundle();

  public AttendeeFilteredListFragmentBuilder filterData(AttendeeFilterData filterData) {
    mArguments.putParcelable("filterData", filterData);
    return this;
  }

  public AttendeeFilteredListFragmentBuilder isSelector(boolean isSelector) {
    mArguments.putBoolean("isSelector", isSelector);
    return this;
  }

  /**
   * Fails if the fragment has no arguments at all. Each key that is absent leaves its field at the
   * declared default, an empty filter or false.
   */
  public static final void injectArguments(AttendeeFilteredListFragment f) {
    android.os.Bundle args = f.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (args.containsKey("isSelector")) {
      f.isSelector = args.getBoolean("isSelector");
    }
    if (args.containsKey("filterData")) {
      f.filterData = args.getParcelable("filterData");
    }
  }

  public AttendeeFilteredListFragment build() {
    // Only arguments set on this builder before build is called reach the fragment.
    AttendeeFilteredListFragment fragment = new AttendeeFilteredListFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Sets the arguments supplied in this builder on the supplied {@code fragment}.
   */

  public <F extends AttendeeFilteredListFragment> F build(final F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
