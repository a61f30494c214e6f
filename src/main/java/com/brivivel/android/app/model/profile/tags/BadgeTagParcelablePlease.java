/*
 * Writes and reads a badge tag's id, name, both dates and hidden flag in one order, storing each
 * date as epoch milliseconds.
 */
package com.brivivel.android.app.model.profile.tags;

import android.os.Parcel;

import com.brivivel.android.app.model.Hidden;

import java.util.Date;

/**
 * Write and read order must match field for field. Each nullable date is preceded by a presence
 * byte.
 */
public class BadgeTagParcelablePlease {

    public static void writeToParcel(BadgeTag target, Parcel dest, int flags) {
        dest.writeString(target.id);
        dest.writeString(target.name);
        writeDate(target.createdAt, dest);
        writeDate(target.addedAt, dest);
        // hidden is a nested parcelable and is read back with Hidden's class loader.
        dest.writeParcelable(target.hidden, flags);
    }

    public static void readFromParcel(BadgeTag target, Parcel in) {
        target.id = in.readString();
        target.name = in.readString();
        target.createdAt = readDate(in);
        target.addedAt = readDate(in);
        target.hidden = in.readParcelable(Hidden.class.getClassLoader());
    }

    private static void writeDate(Date date, Parcel dest) {
        // For example, a null addedAt writes only the byte 0, while a set one writes 1 followed by
        // its getTime() milliseconds.
        dest.writeByte((byte) (date != null ? 1 : 0));
        if (date != null) {
            dest.writeLong(date.getTime());
        }
    }

    private static Date readDate(Parcel in) {
        // Reads the long only after a 1 byte, mirroring writeDate; any other byte gives null.
        return in.readByte() == 1 ? new Date(in.readLong()) : null;
    }
}
