/*
 * Copies a booth's id, name, number, links and placement to and from a parcel but leaves out the
 * map. InteractiveMapParcelablePlease sets the map again after reading.
 */
package com.brivivel.android.app.model.features.items;

import android.os.Parcel;

import com.brivivel.android.app.utils.parcelable.StringListBagger;

/**
 * Parcels a Booth without its map, which would parcel the booth again.
 */
public class BoothParcelablePlease {

    /**
     * The field order here must match readFromParcel exactly, because a parcel holds no field
     * names.
     */
    public static void writeToParcel(Booth source, Parcel dest, int flags) {
        dest.writeString(source.id);
        dest.writeString(source.name);
        dest.writeString(source.number);
        new StringListBagger().write(source.links, dest, flags);
        dest.writeFloat(source.x);
        dest.writeFloat(source.y);
        dest.writeFloat(source.width);
        dest.writeFloat(source.height);
    }

    /**
     * Leaves map null, so a booth read on its own has no map until its owner sets one.
     */
    public static void readFromParcel(Booth target, Parcel in) {
        target.id = in.readString();
        target.name = in.readString();
        target.number = in.readString();
        target.links = new StringListBagger().read(in);
        target.x = in.readFloat();
        target.y = in.readFloat();
        target.width = in.readFloat();
        target.height = in.readFloat();
    }
}
