package com.brivivel.android.app.fragments.guide;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Helper class providing method implementations for {@link MapFiltersFragment.PlacesFilterData}
 * parcelling. Both methods must keep the same field order.
 */
public class PlacesFilterDataParcelablePlease {

    public static void writeToParcel(MapFiltersFragment.PlacesFilterData source, Parcel dest, int flags) {
        dest.writeStringList(new ArrayList<>(source.filteredGroups));
    }

    public static void readFromParcel(MapFiltersFragment.PlacesFilterData target, Parcel in) {
        target.filteredGroups = new HashSet<>(in.createStringArrayList());
    }
}
