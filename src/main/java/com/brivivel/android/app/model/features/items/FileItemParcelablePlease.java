package com.brivivel.android.app.model.features.items;

import android.os.Parcel;

import com.brivivel.android.app.utils.parcelable.PriorityBagger;

/**
 * Helper class providing method implementations for {@link FileItem} parcelling. Both methods
 * must keep the same field order.
 */
public class FileItemParcelablePlease {

    public static void writeToParcel(FileItem source, Parcel dest, int flags) {
        dest.writeString(source.id);
        dest.writeString(source.url);
        dest.writeString(source.name);
        dest.writeLong(source.size);
        new PriorityBagger().write(source.priority, dest, flags);
    }

    public static void readFromParcel(FileItem target, Parcel in) {
        target.id = in.readString();
        target.url = in.readString();
        target.name = in.readString();
        target.size = in.readLong();
        target.priority = new PriorityBagger().read(in);
    }
}
