package com.brivivel.android.app.fragments.guide.filter;

import android.os.Parcel;

/**
 * Helper class providing method implementations for {@link StrippedAttendee} parcelling. Both
 * methods must keep the same field order.
 */
public class StrippedAttendeeParcelablePlease {

    public static void writeToParcel(StrippedAttendee source, Parcel dest, int flags) {
        dest.writeString(source.id);
        dest.writeStringList(source.tagIds);
        dest.writeStringList(source.socialNetworks);
    }

    public static void readFromParcel(StrippedAttendee target, Parcel in) {
        target.id = in.readString();
        target.tagIds = in.createStringArrayList();
        target.socialNetworks = in.createStringArrayList();
    }
}
