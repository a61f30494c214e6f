/*
 * Packs the sessions, tracks and filter for a ScheduleFiltersFragment into an argument Bundle and
 * later copies them back into the fragment's fields. The builder writes the three values under
 * fixed keys, and injectArguments, called with the fragment, reads them back by the same keys.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.os.Bundle;

import com.brivivel.android.app.model.features.items.Track;

import java.util.ArrayList;

public final class ScheduleFiltersFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public ScheduleFiltersFragmentBuilder(ArrayList<StrippedSession> allSessions, ArrayList<Track> allTracks, ScheduleFiltersFragment.ScheduleFilterData filterData) {
    mArguments.putParcelableArrayList("allSessions", allSessions);
    mArguments.putParcelableArrayList("allTracks", allTracks);
    mArguments.putParcelable("filterData", filterData);
  }

  public static ScheduleFiltersFragment newScheduleFiltersFragment(ArrayList<StrippedSession> allSessions, ArrayList<Track> allTracks, ScheduleFiltersFragment.ScheduleFilterData filterData) {
    return new ScheduleFiltersFragmentBuilder(allSessions, allTracks, filterData).build();
  }

  /**
   * Each key is checked before it is read, so a missing one throws IllegalStateException naming
   * it; filterData is checked and set first, then allSessions, then allTracks.
   */
  public static final void injectArguments(ScheduleFiltersFragment target) {
    Bundle extras = target.getArguments();
    if (extras ==  null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!extras.containsKey("filterData")) {
      throw new IllegalStateException("required argument filterData is not set");
    }
    target.filterData = (ScheduleFiltersFragment.ScheduleFilterData) extras.getParcelable("filterData");
    if (!extras.containsKey("allSessions")) {
      throw new IllegalStateException("required argument allSessions is not set");
    }
    target.allSessions = extras.getParcelableArrayList("allSessions");
    if (!extras.containsKey("allTracks")) {
      throw new IllegalStateException("required argument allTracks is not set");
    }
    target.allTracks = extras.getParcelableArrayList("allTracks");
  }

  /**
   * The builder's single Bundle goes to each fragment it builds, so building twice shares one
   * Bundle.
   */
  public ScheduleFiltersFragment build() {
    ScheduleFiltersFragment fragment = new ScheduleFiltersFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Puts the same arguments on a fragment the caller made, including a subclass, and returns it as
   * its own type.
   */
  public <F extends ScheduleFiltersFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
