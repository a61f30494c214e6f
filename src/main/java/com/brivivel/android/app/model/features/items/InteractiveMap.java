/*
 * Interactive map page with an image, a list of booths and a priority map; it is parsed from JSON
 * and moved between components as a Parcelable through InteractiveMapParcelablePlease.
 */
package com.brivivel.android.app.model.features.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.model.config.Image;
import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.annotation.JsonManagedReference;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class InteractiveMap implements Parcelable, HasPriority {

    public String title;
    public Image map;
    public String id;

    public Map<String, Double> priority;

    @JsonManagedReference
    public List<Booth> booths = Collections.emptyList();

    public String type = "interactive-map";

    public InteractiveMap() {
    }

    public String getImageUrl() {
        // The map.origin.cropUrl chain goes to Utils.nullSafe as a lambda, since the image or its
        // origin can be missing.
        return Utils.nullSafe(() -> map.origin.cropUrl);
    }

    @Override
    public Map<String, Double> getPriority() {
        return priority;
    }

    public static final Parcelable.Creator<InteractiveMap> CREATOR = new Parcelable.Creator<InteractiveMap>() {
        public InteractiveMap createFromParcel(Parcel in) {
            InteractiveMap instance = new InteractiveMap();
            InteractiveMapParcelablePlease.readFromParcel(instance, in);
            return instance;
        }

        public InteractiveMap[] newArray(int size) {
            return new InteractiveMap[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        InteractiveMapParcelablePlease.writeToParcel(this, dest, flags);
    }
}
