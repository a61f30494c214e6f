/*
 * Parcels a rating as a float average followed by an int count. createFromParcel reads them back
 * into a new Rating in the same order.
 */
package com.brivivel.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Average rating of an item and how many rates it is based on (rating.fetch).
 */
public class Rating implements Parcelable {

    public float average;
    public int ratesCount;

    public Rating() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order must be mirrored in createFromParcel, or the values are read
        // back into the wrong fields.
        dest.writeFloat(average);
        dest.writeInt(ratesCount);
    }

    public static final Creator<Rating> CREATOR = new Creator<Rating>() {
        public Rating createFromParcel(Parcel in) {
            Rating rating = new Rating();
            rating.average = in.readFloat();
            rating.ratesCount = in.readInt();
            return rating;
        }

        public Rating[] newArray(int size) {
            return new Rating[size];
        }
    };
}
