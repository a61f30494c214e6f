/*
 * Parcels a hidden flag and who set it. writeToParcel writes the flag as one byte and then the
 * string, and CREATOR reads them back in that order.
 */
package com.brivivel.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Hidden state of a server object: status true means hidden, by tells who hid it ("owner", ...).
 */
public class Hidden implements Parcelable {

    public boolean status;
    public String by;

    public Hidden() {
    }

    public Hidden(boolean status, String by) {
        this.status = status;
        this.by = by;
    }

    public static Hidden shown() {
        return new Hidden(false, null);
    }

    public static Hidden hidden(String by) {
        return new Hidden(true, by);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match createFromParcel: a byte of 1 or 0 first, then by.
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeString(by);
    }

    public static final Creator<Hidden> CREATOR = new Creator<Hidden>() {
        public Hidden createFromParcel(Parcel in) {
            // Only a byte of 1 reads as hidden; any other value reads as shown.
            boolean status = in.readByte() == 1;
            return new Hidden(status, in.readString());
        }

        public Hidden[] newArray(int size) {
            return new Hidden[size];
        }
    };
}
