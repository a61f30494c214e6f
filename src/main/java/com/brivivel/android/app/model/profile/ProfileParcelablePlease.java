/*
 * Writes and reads Profile fields in a fixed order that differs from the declaration order: rev,
 * social, isBanned, id, createdAt, then settings. The reader must follow the same sequence, so any
 * change goes into both methods. Maps go through StringStringMapBagger and the optional date
 * through a presence byte.
 */
package com.brivivel.android.app.model.profile;

import android.os.Parcel;

import com.brivivel.android.app.utils.parcelable.StringStringMapBagger;

import java.util.Date;

public class ProfileParcelablePlease {

    public static void writeToParcel(Profile target, Parcel dest, int flags) {
        dest.writeString(target.rev);
        // Each map uses its own StringStringMapBagger, and the reader places a matching bagger at
        // the same position.
        StringStringMapBagger socialBagger = new StringStringMapBagger();
        socialBagger.write(target.social, dest, flags);
        // The boolean is stored as a byte of 1 or 0, and read back as true only for 1.
        dest.writeByte((byte) (target.isBanned ? 1 : 0));
        dest.writeString(target.id);
        // Writes a presence byte and then the epoch millis. For example, new Date(1000) writes 1
        // and 1000 and is read back as new Date(1000), while null writes only 0.
        dest.writeByte((byte) (target.createdAt == null ? 0 : 1));
        if (target.createdAt != null) {
            dest.writeLong(target.createdAt.getTime());
        }
        StringStringMapBagger settingsBagger = new StringStringMapBagger();
        settingsBagger.write(target.settings, dest, flags);
    }

    public static void readFromParcel(Profile target, Parcel in) {
        target.rev = in.readString();
        StringStringMapBagger socialBagger = new StringStringMapBagger();
        target.social = socialBagger.read(in);
        target.isBanned = in.readByte() == 1;
        target.id = in.readString();
        if (in.readByte() == 1) {
            long tmpCreatedAt = in.readLong();
            target.createdAt = new Date(tmpCreatedAt);
        } else {
            target.createdAt = null;
        }
        StringStringMapBagger settingsBagger = new StringStringMapBagger();
        target.settings = settingsBagger.read(in);
    }
}
