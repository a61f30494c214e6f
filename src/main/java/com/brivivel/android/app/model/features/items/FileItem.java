/*
 * File attached to an item, with a size, a name, a URL and a priority map; Parcelable support goes
 * through FileItemParcelablePlease in both directions, and CREATOR starts from an empty instance
 * for it to fill.
 */
package com.brivivel.android.app.model.features.items;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class FileItem  implements Parcelable {
    public String id;
    public String url;
    public String name;
    /**
     * Held as a long, so values past the int range fit.
     */
    public long size;

    public Map<String, Double> priority;

    public FileItem() {
    }

    public static final Creator<FileItem> CREATOR = new Creator<FileItem>() {
        public FileItem createFromParcel(Parcel in) {
            FileItem instance = new FileItem();
            FileItemParcelablePlease.readFromParcel(instance, in);
            return instance;
        }

        public FileItem[] newArray(int size) {
            return new FileItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        FileItemParcelablePlease.writeToParcel(this, dest, flags);
    }
}
