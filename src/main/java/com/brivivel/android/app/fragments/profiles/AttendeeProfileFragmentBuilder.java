/*
 * Creates AttendeeProfileFragment instances whose arguments Bundle carries a required attendeeId
 * and later reads it back. build sets the Bundle on a new or given fragment, and injectArguments
 * copies the id into the fragment's attendeeId field.
 */
package com.brivivel.android.app.fragments.profiles;

import android.os.Bundle;

public final class AttendeeProfileFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public AttendeeProfileFragmentBuilder(String attendeeId) {
    mArguments.putString("attendeeId", attendeeId);
  }

  public static AttendeeProfileFragment newAttendeeProfileFragment(String attendeeId) {
    return new AttendeeProfileFragmentBuilder(attendeeId).build();
  }

  public static final void injectArguments(AttendeeProfileFragment fragment) {
    Bundle args = fragment.getArguments();
    // Throws IllegalStateException if no Bundle was set or the key is absent; a key stored with a
    // null value still passes.
    if (null == args) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("attendeeId")) {
      throw new IllegalStateException("required argument attendeeId is not set");
    }
    fragment.attendeeId = args.getString("attendeeId");
  }

  public AttendeeProfileFragment build() {
    AttendeeProfileFragment frag = new AttendeeProfileFragment();
    frag.setArguments(mArguments);
    return frag;
  }

  public <F extends AttendeeProfileFragment> F build(F frag) {
    frag.setArguments(mArguments);
    return frag;
  }
}
