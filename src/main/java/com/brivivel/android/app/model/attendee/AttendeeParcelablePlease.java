/*
 * Writes and reads an Attendee's fields to and from a Parcel, one field after another in a fixed
 * order. Booleans are encoded as bytes 1 or 0. Each nullable date is sent as a presence byte,
 * followed by its millisecond value only when present. Labels go through StringListBagger, and
 * badge and profile are nested Parcelables. readFromParcel must mirror writeToParcel step for
 * step, because a Parcel carries no field names.
 */
package com.brivivel.android.app.model.attendee;

import android.os.Parcel;

import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.utils.parcelable.StringListBagger;

import java.util.Date;

public class AttendeeParcelablePlease {
    public static void writeToParcel(Attendee object, Parcel dest, int flags) {
        dest.writeString(object.type);
        dest.writeString(object.rev);
        dest.writeString(object.id);
        // Booleans are sent as one byte each; the reader treats only 1 as true.
        dest.writeByte((byte) (object.isBanned ? 1 : 0));
        // A set date is sent as byte 1 followed by a long of milliseconds; a null date is sent as
        // byte 0 alone.
        dest.writeByte((byte) ((object.createdAt != null) ? 1 : 0));
        if (object.createdAt != null) {
            dest.writeLong(object.createdAt.getTime());
        }
        dest.writeByte((byte) ((object.updatedAt != null) ? 1 : 0));
        if (object.updatedAt != null) {
            dest.writeLong(object.updatedAt.getTime());
        }
        dest.writeByte((byte) ((object.checkedAt != null) ? 1 : 0));
        if (object.checkedAt != null) {
            dest.writeLong(object.checkedAt.getTime());
        }
        dest.writeByte((byte) (object.checkedIn ? 1 : 0));
        // The same StringListBagger type reads labels back in readFromParcel.
        new StringListBagger().write(object.labels, dest, flags);
        // Badge and profile are written as nested Parcelables after every other field.
        dest.writeParcelable(object.badge, flags);
        dest.writeParcelable(object.profile, flags);
    }

    public static void readFromParcel(Attendee object, Parcel source) {
        object.type = source.readString();
        object.rev = source.readString();
        object.id = source.readString();
        object.isBanned = (source.readByte() == 1);
        // The long is read only when the flag is 1, which keeps later reads aligned with what was
        // written.
        if (source.readByte() == 1) {
            object.createdAt = new Date(source.readLong());
        } else {
            object.createdAt = null;
        }
        if (source.readByte() == 1) {
            object.updatedAt = new Date(source.readLong());
        } else {
            object.updatedAt = null;
        }
        if (source.readByte() == 1) {
            object.checkedAt = new Date(source.readLong());
        } else {
            object.checkedAt = null;
        }
        object.checkedIn = (source.readByte() == 1);
        object.labels = new StringListBagger().read(source);
        // The Badge and Profile class loaders are passed so that the nested objects can be rebuilt
        // from the Parcel.
        object.badge = source.readParcelable(Badge.class.getClassLoader());
        object.profile = source.readParcelable(Profile.class.getClassLoader());
    }
}
