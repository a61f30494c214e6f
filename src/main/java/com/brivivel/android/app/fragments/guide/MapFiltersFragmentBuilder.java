/*
 * Packs the map filter screen's inputs into a Bundle and unpacks them again. The constructor, or
 * newMapFiltersFragment, stores groups, places and the filter under fixed keys. build attaches
 * that Bundle as the fragment's arguments, and injectArguments copies the values back into the
 * fragment's fields, so its keys must match the constructor's.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;

import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Place;

import java.util.ArrayList;

public final class MapFiltersFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public MapFiltersFragmentBuilder(ArrayList<Group> allGroups, ArrayList<Place> allPlaces, MapFiltersFragment.PlacesFilterData filterData) {
    mArguments.putParcelableArrayList("allGroups", allGroups);
    mArguments.putParcelableArrayList("allPlaces", allPlaces);
    mArguments.putParcelable("filterData", filterData);
  }

  public static MapFiltersFragment newMapFiltersFragment(ArrayList<Group> allGroups, ArrayList<Place> allPlaces, MapFiltersFragment.PlacesFilterData filterData) {
    return new MapFiltersFragmentBuilder(allGroups, allPlaces, filterData).build();
  }

  public static final void injectArguments(MapFiltersFragment fragment) {
    Bundle args = fragment.getArguments();
    // A fragment with no arguments, or one missing any of the three keys, gets an
    // IllegalStateException; containsKey is true even for a key stored with null, so a null list
    // still gets through.
    if (args == null) throw new IllegalStateException("No arguments set");
    if (!args.containsKey("allGroups")) throw new IllegalStateException("required argument allGroups is not set");
    fragment.groups = args.getParcelableArrayList("allGroups");
    if (!args.containsKey("filterData")) throw new IllegalStateException("required argument filterData is not set");
    fragment.filterData = args.getParcelable("filterData");
    if (!args.containsKey("allPlaces")) throw new IllegalStateException("required argument allPlaces is not set");
    fragment.places = args.getParcelableArrayList("allPlaces");
  }

  public MapFiltersFragment build() {
    MapFiltersFragment fragment = new MapFiltersFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public <F extends MapFiltersFragment> F build(F fragment) {
    // One builder attaches the same Bundle object to every fragment it builds.
    fragment.setArguments(mArguments);
    return fragment;
  }
}
