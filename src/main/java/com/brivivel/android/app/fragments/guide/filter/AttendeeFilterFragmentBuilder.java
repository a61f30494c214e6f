/*
 * Carries the four attendee filter inputs from the caller to AttendeeFilterFragment through its
 * arguments Bundle. The constructor stores them under fixed string keys, build attaches the
 * Bundle, and injectArguments, run on the fragment, copies them back into its package-visible
 * fields. Badge tags, stripped attendees and the filter data go in as Parcelables, the social
 * network list as a Serializable.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.os.Bundle;

import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.profile.tags.BadgeTag;

import java.util.ArrayList;

/**
 * Puts the four arguments into the fragment's Bundle. injectArguments reads them back under the
 * same keys.
 */
public final class AttendeeFilterFragmentBuilder {
  /**
   * Filled once in the constructor; nothing else in the class writes to it.
   */
  private final Bundle mArguments = new Bundle();

  public AttendeeFilterFragmentBuilder(ArrayList<BadgeTag> allBadgeTags, ArrayList<StrippedAttendee> allStrippedAttendees, AttendeeFilterData filterData, ArrayList<SocialNetwork> socialNetworks) {
    mArguments.putParcelableArrayList("allBadgeTags", allBadgeTags);
    mArguments.putParcelableArrayList("allStrippedAttendees", allStrippedAttendees);
    mArguments.putParcelable("filterData", filterData);
    // An ArrayList of enum constants is Serializable, so the network list goes in this way and
    // must be read with getSerializable.
    mArguments.putSerializable("socialNetworks", socialNetworks);
  }

  public static AttendeeFilterFragment newAttendeeFilterFragment(ArrayList<BadgeTag> allBadgeTags, ArrayList<StrippedAttendee> allStrippedAttendees, AttendeeFilterData filterData, ArrayList<SocialNetwork> socialNetworks) {
    return new AttendeeFilterFragmentBuilder(allBadgeTags, allStrippedAttendees, filterData, socialNetworks).build();
  }

  /**
   * Throws IllegalStateException when the Bundle or any key is missing. A key that is present but
   * holds null still passes.
   */
  @SuppressWarnings("unchecked")
  public static final void injectArguments(AttendeeFilterFragment target) {
    // getArguments returns the Bundle that build attached, or null when the fragment was made
    // without this builder.
    Bundle extras = target.getArguments();
    if (extras == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!extras.containsKey("allBadgeTags")) {
      throw new IllegalStateException("required argument allBadgeTags is not set");
    }
    target.allBadgeTags = extras.getParcelableArrayList("allBadgeTags");
    if (!extras.containsKey("allStrippedAttendees")) {
      throw new IllegalStateException("required argument allStrippedAttendees is not set");
    }
    target.allStrippedAttendees = extras.getParcelableArrayList("allStrippedAttendees");
    if (!extras.containsKey("filterData")) {
      throw new IllegalStateException("required argument filterData is not set");
    }
    // The cast holds because the constructor stores an AttendeeFilterData under this key.
    target.filterData = (AttendeeFilterData) extras.getParcelable("filterData");
    if (!extras.containsKey("socialNetworks")) {
      throw new IllegalStateException("required argument socialNetworks is not set");
    }
    // The Bundle only knows a Serializable here; the unchecked cast back to the list is why the
    // method suppresses warnings.
    target.socialNetworks = (ArrayList<SocialNetwork>) extras.getSerializable("socialNetworks");
  }

  public AttendeeFilterFragment build() {
    // Uses the no-argument constructor, which Android also uses when it recreates a fragment; the
    // arguments Bundle is what carries the inputs across that.
    AttendeeFilterFragment fragment = new AttendeeFilterFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Every build call passes the same mArguments instance. Building twice therefore gives fragments
   * that share one Bundle.
   */
  public <F extends AttendeeFilterFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
