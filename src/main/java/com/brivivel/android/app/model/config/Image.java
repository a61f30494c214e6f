/*
 * Wraps a builder image in an optional origin holding a crop URL. Equality, hash and text all use
 * that URL alone, so an image without origin equals one whose origin has a null URL. Images also
 * travel in Android parcels.
 */
package com.brivivel.android.app.model.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image uploaded to the builder: {"origin": {"cropUrl": "..."}}.
 */
public class Image implements Parcelable {

    public Origin origin;

    public static class Origin {
        public String cropUrl;
    }

    public Image() {
    }

    /**
     * The URL to load, or null when the image has none.
     */
    public String getURL() {
        return origin == null ? null : origin.cropUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        String url = getURL();
        String otherUrl = ((Image) o).getURL();
        return url != null ? url.equals(otherUrl) : otherUrl == null;
    }

    @Override
    public int hashCode() {
        String url = getURL();
        // 0 for no URL, matching equals.
        return url != null ? url.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Prints "null" when there is no URL.
        return String.valueOf(getURL());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A flag byte says whether an origin follows; createFromParcel reads the flag first and
        // the URL only when it is 1, so both sides must keep this order.
        dest.writeByte((byte) (origin == null ? 0 : 1));
        if (origin != null) {
            dest.writeString(origin.cropUrl);
        }
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        public Image createFromParcel(Parcel in) {
            Image image = new Image();
            if (in.readByte() == 1) {
                image.origin = new Origin();
                image.origin.cropUrl = in.readString();
            }
            return image;
        }

        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
