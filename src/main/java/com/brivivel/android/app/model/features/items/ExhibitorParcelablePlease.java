/*
 * Reads and writes an Exhibitor to a Parcel field by field. readFromParcel must consume values in
 * exactly the order writeToParcel produces them, because a Parcel holds no field names and any
 * shift misreads every later value. Nullable arrays and lists get an explicit marker before their
 * contents.
 */
package com.brivivel.android.app.model.features.items;

import android.os.Parcel;

import com.brivivel.android.app.model.config.Image;
import com.brivivel.android.app.utils.parcelable.PriorityBagger;

import java.util.ArrayList;

public class ExhibitorParcelablePlease {

    public static void readFromParcel(Exhibitor target, Parcel in) {
        target.profile = in.readString();
        target.phone = in.readString();
        target.address = in.readString();
        target.booth = in.readString();
        target.type = in.readString();
        target.website = in.readString();
        target.id = in.readString();
        target.email = in.readString();
        target.company = in.readString();
        target.twitter = in.readString();
        target.google = in.readString();
        target.facebook = in.readString();
        target.linkedin = in.readString();
        target.priority = new PriorityBagger().read(in);
        // -1 marks a null array; any other value sizes the array that readStringArray fills, and
        // that size must match the length it finds in the parcel.
        int categoryLength = in.readInt();
        if (categoryLength >= 0) {
            String[] category = new String[categoryLength];
            in.readStringArray(category);
            target.category = category;
        } else {
            target.category = null;
        }
        target.logo = in.readParcelable(Image.class.getClassLoader());
        // Presence byte: 1 means a list follows, so an empty but non-null files list comes back as
        // an empty list rather than null.
        boolean filesIsNotNull = in.readByte() == 1;
        if (filesIsNotNull) {
            ArrayList<FileItem> filesIn = new ArrayList<>();
            in.readList(filesIn, FileItem.class.getClassLoader());
            target.files = filesIn;
        } else {
            target.files = null;
        }
        target.featureId = in.readString();
    }

    public static void writeToParcel(Exhibitor source, Parcel dest, int flags) {
        dest.writeString(source.profile);
        dest.writeString(source.phone);
        dest.writeString(source.address);
        dest.writeString(source.booth);
        dest.writeString(source.type);
        dest.writeString(source.website);
        dest.writeString(source.id);
        dest.writeString(source.email);
        dest.writeString(source.company);
        dest.writeString(source.twitter);
        dest.writeString(source.google);
        dest.writeString(source.facebook);
        dest.writeString(source.linkedin);
        new PriorityBagger().write(source.priority, dest, flags);
        // The length goes ahead of writeStringArray so the reader can size its array; for example,
        // two categories write 2 and then the array, while null writes only -1.
        dest.writeInt(source.category != null ? source.category.length : -1);
        if (source.category != null) {
            dest.writeStringArray(source.category);
        }
        dest.writeParcelable(source.logo, flags);
        dest.writeByte((byte) (source.files != null ? 1 : 0));
        if (source.files != null) {
            dest.writeList(source.files);
        }
        dest.writeString(source.featureId);
    }
}
