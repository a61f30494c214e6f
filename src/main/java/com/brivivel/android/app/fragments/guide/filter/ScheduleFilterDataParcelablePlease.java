package com.brivivel.android.app.fragments.guide.filter;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Helper class providing method implementations for {@link ScheduleFiltersFragment.ScheduleFilterData}
 * parcelling. Both methods must keep the same field order.
 */
public class ScheduleFilterDataParcelablePlease {

    public static void writeToParcel(ScheduleFiltersFragment.ScheduleFilterData source, Parcel dest, int flags) {
        dest.writeStringList(new ArrayList<>(source.filteredTracks));
    }

    public static void readFromParcel(ScheduleFiltersFragment.ScheduleFilterData target, Parcel in) {
        target.filteredTracks = new HashSet<>(in.createStringArrayList());
    }
}
