/*
 * Carries the one required argument of an EventCardFragment. The event id is put under "eventId"
 * in a Bundle, and the Bundle is attached to a new fragment or to a given subclass instance.
 * injectArguments later copies it into currentEventId.
 */
package com.brivivel.android.app.fragments;

import android.os.Bundle;

public final class EventCardFragmentBuilder {

  private final Bundle mArguments;

  public EventCardFragmentBuilder(String eventId) {
    mArguments = new Bundle();
    mArguments.putString("eventId", eventId);
  }

  public static EventCardFragment newEventCardFragment(String eventId) {
    return new EventCardFragmentBuilder(eventId).build();
  }

  /**
   * Throws IllegalStateException if the fragment has no arguments or lacks "eventId". A present
   * key whose value is null still passes and yields a null currentEventId.
   */
  public static final void injectArguments(EventCardFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("eventId"))  {
      throw new IllegalStateException("required argument eventId is not set");
    }
    fragment.currentEventId = args.getString("eventId");
  }

  public EventCardFragment build() {
    EventCardFragment fragment = new EventCardFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
  
  public <F extends EventCardFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
