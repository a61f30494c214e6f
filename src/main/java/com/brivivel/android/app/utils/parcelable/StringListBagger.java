package com.brivivel.android.app.utils.parcelable;

import android.os.Parcel;

import com.hannesdorfmann.parcelableplease.ParcelBagger;

import java.util.List;

/**
 * Parcels a list of strings; a presence byte keeps a null list apart from an empty one.
 */
public class StringListBagger implements ParcelBagger<List<String>> {

    @Override
    public void write(List<String> value, Parcel out, int flags) {
        out.writeByte((byte) (value == null ? 0 : 1));
        if (value != null) {
            out.writeStringList(value);
        }
    }

    @Override
    public List<String> read(Parcel in) {
        if (in.readByte() == 1) {
            return in.createStringArrayList();
        }
        return null;
    }
}
