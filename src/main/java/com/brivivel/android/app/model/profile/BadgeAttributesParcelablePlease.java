/*
 * Copies BadgeAttributes to and from a Parcel: nine strings in a fixed order, then the tags list
 * preceded by a presence byte. The reader mirrors that order exactly, so any field change must be
 * made in both methods.
 */
package com.brivivel.android.app.model.profile;

import android.os.Parcel;

import com.brivivel.android.app.model.profile.tags.BadgeTag;

import java.util.ArrayList;

public class BadgeAttributesParcelablePlease {
    public static void writeToParcel(BadgeAttributes target, Parcel dest, int flags) {
        dest.writeString(target.name);
        dest.writeString(target.icon);
        dest.writeString(target.company);
        dest.writeString(target.position);
        dest.writeString(target.phone);
        dest.writeString(target.email);
        dest.writeString(target.website);
        dest.writeString(target.address);
        dest.writeString(target.bio);
        // 1 means a list follows and 0 means tags was null, so the reader restores null rather
        // than an empty list.
        dest.writeByte((byte) (target.tags != null ? 1 : 0));
        if (target.tags != null) {
            dest.writeList(target.tags);
        }
    }

    public static void readFromParcel(BadgeAttributes target, Parcel in) {
        target.name = in.readString();
        target.icon = in.readString();
        target.company = in.readString();
        target.position = in.readString();
        target.phone = in.readString();
        target.email = in.readString();
        target.website = in.readString();
        target.address = in.readString();
        target.bio = in.readString();
        if (in.readByte() == 1) {
            ArrayList<BadgeTag> list = new ArrayList<>();
            // Rebuilds the tags into a new ArrayList, using BadgeTag's class loader to create each
            // element.
            in.readList(list, BadgeTag.class.getClassLoader());
            target.tags = list;
        } else {
            target.tags = null;
        }
    }
}
