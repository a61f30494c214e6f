/*
 * Writes and reads a badge's id, revision and attributes in one fixed order.
 */
package com.brivivel.android.app.model.profile;

import android.os.Parcel;

/**
 * Write and read order must match field for field.
 */
public class BadgeParcelablePlease {

    public static void writeToParcel(Badge target, Parcel dest, int flags) {
        dest.writeString(target.id);
        dest.writeString(target.rev);
        // The attributes go in as a nested parcelable, so reading needs BadgeAttributes' class
        // loader to rebuild them.
        dest.writeParcelable(target.attrs, flags);
    }

    public static void readFromParcel(Badge target, Parcel in) {
        target.id = in.readString();
        target.rev = in.readString();
        target.attrs = in.readParcelable(BadgeAttributes.class.getClassLoader());
    }
}
