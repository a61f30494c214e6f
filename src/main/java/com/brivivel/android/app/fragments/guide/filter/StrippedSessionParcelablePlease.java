package com.brivivel.android.app.fragments.guide.filter;

import android.os.Parcel;

/**
 * Helper class providing method implementations for {@link StrippedSession} parcelling. Both
 * methods must keep the same field order.
 */
public class StrippedSessionParcelablePlease {

    public static void writeToParcel(StrippedSession source, Parcel dest, int flags) {
        dest.writeString(source.id);
        dest.writeStringList(source.trackIds);
    }

    public static void readFromParcel(StrippedSession target, Parcel in) {
        target.id = in.readString();
        target.trackIds = in.createStringArrayList();
    }
}
