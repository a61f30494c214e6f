/*
 * Writes a Sponsor's fields to a Parcel and reads them back in one fixed sequence. readFromParcel
 * must consume exactly what writeToParcel produced, so adding, removing or reordering a field
 * needs the same change in both methods. Nullable collections carry a marker first: level is
 * preceded by its length, or -1 for null, and files by a byte of 1 or 0. The priority map is
 * written and read by PriorityBagger at the same position in the stream.
 */
package com.brivivel.android.app.model.features.items;

import android.os.Parcel;

import com.brivivel.android.app.model.config.Image;
import com.brivivel.android.app.utils.parcelable.PriorityBagger;

import java.util.ArrayList;

public class SponsorParcelablePlease {

    public static void writeToParcel(Sponsor target, Parcel dest, int flags) {
        dest.writeString(target.id);
        dest.writeString(target.company);
        dest.writeString(target.website);
        dest.writeString(target.email);
        dest.writeString(target.phone);
        dest.writeString(target.address);
        dest.writeString(target.profile);
        dest.writeString(target.twitter);
        dest.writeString(target.google);
        dest.writeString(target.facebook);
        dest.writeString(target.linkedin);
        dest.writeString(target.type);
        // A fresh PriorityBagger writes the map here, and the reader uses another at the same
        // point, so the bagger keeps no state between the two calls.
        PriorityBagger priorityBagger = new PriorityBagger();
        priorityBagger.write(target.priority, dest, flags);
        // -1 marks a null array, so the reader restores null rather than an empty array. For
        // example, a two-element level writes 2 and then the array.
        dest.writeInt((target.level != null) ? target.level.length : -1);
        if (target.level != null) {
            dest.writeStringArray(target.level);
        }
        dest.writeString(target.processedLevel);
        dest.writeParcelable(target.logo, flags);
        // A presence byte lets a null list round-trip as null instead of an empty list.
        dest.writeByte((byte) (target.files != null ? 1 : 0));
        if (target.files != null) {
            dest.writeList(target.files);
        }
        dest.writeString(target.featureId);
    }

    @SuppressWarnings("unchecked")
    public static void readFromParcel(Sponsor target, Parcel in) {
        target.id = in.readString();
        target.company = in.readString();
        target.website = in.readString();
        target.email = in.readString();
        target.phone = in.readString();
        target.address = in.readString();
        target.profile = in.readString();
        target.twitter = in.readString();
        target.google = in.readString();
        target.facebook = in.readString();
        target.linkedin = in.readString();
        target.type = in.readString();
        PriorityBagger priorityBagger = new PriorityBagger();
        target.priority = priorityBagger.read(in);
        {
            // Reads the length marker written before level; a negative value means the array was
            // null.
            final int N = in.readInt();
            if (N < 0) {
                target.level = null;
            } else {
                String[] array = new String[N];
                // readStringArray reads the length that writeStringArray stored and fills the
                // preallocated array of size N.
                in.readStringArray(array);
                target.level = array;
            }
        }
        target.processedLevel = in.readString();
        // Image's class loader is passed so that the Parcelable logo can be instantiated.
        target.logo = in.readParcelable(Image.class.getClassLoader());
        if (in.readByte() == 1) {
            ArrayList<FileItem> list = new ArrayList<>();
            // FileItem's class loader lets readList rebuild each element of the list.
            in.readList(list, FileItem.class.getClassLoader());
            target.files = list;
        } else {
            target.files = null;
        }
        target.featureId = in.readString();
    }
}
