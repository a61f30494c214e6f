package com.brivivel.android.app.model.features.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonBackReference;

import java.util.Collections;
import java.util.List;

/**
 * A booth of an interactive map. x, y, width and height place it on the map image, in pixels of
 * the image; links are the ids of the guide items (sessions, speakers, sponsors, exhibitors) at
 * the booth.
 */
public class Booth implements Parcelable {

    public String id;
    public String name;
    public String number;
    public List<String> links = Collections.emptyList();

    public float x;
    public float y;
    public float width;
    public float height;

    /**
     * The map the booth is on; set while the map is read, not written to JSON or parcels.
     */
    @JsonBackReference
    public InteractiveMap map;

    public Booth() {
    }

    @Override
    public String toString() {
        return "Booth{id='" + id + "', name='" + name + "', number='" + number + "'}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        BoothParcelablePlease.writeToParcel(this, dest, flags);
    }

    public static final Creator<Booth> CREATOR = new Creator<Booth>() {
        public Booth createFromParcel(Parcel in) {
            Booth booth = new Booth();
            BoothParcelablePlease.readFromParcel(booth, in);
            return booth;
        }

        public Booth[] newArray(int size) {
            return new Booth[size];
        }
    };
}
