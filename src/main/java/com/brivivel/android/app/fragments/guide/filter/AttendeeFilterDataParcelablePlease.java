package com.brivivel.android.app.fragments.guide.filter;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Helper class providing method implementations for {@link AttendeeFilterData} parcelling. Both
 * methods must keep the same field order.
 */
public class AttendeeFilterDataParcelablePlease {

    public static void writeToParcel(AttendeeFilterData source, Parcel dest, int flags) {
        dest.writeStringList(new ArrayList<>(source.tagIds));
        dest.writeStringList(new ArrayList<>(source.socialNetworks));
    }

    public static void readFromParcel(AttendeeFilterData target, Parcel in) {
        target.tagIds = new HashSet<>(in.createStringArrayList());
        target.socialNetworks = new HashSet<>(in.createStringArrayList());
    }
}
