/*
 * Parcels an interactive map together with its booths. On reading, each booth is pointed back at
 * the map it was read into.
 */
package com.brivivel.android.app.model.features.items;

import android.os.Parcel;

import com.brivivel.android.app.model.config.Image;
import com.brivivel.android.app.utils.parcelable.PriorityBagger;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class providing method implementations for {@link InteractiveMap} parcelling. The booths
 * are parcelled with the map and get the map back as their map when read.
 */
public class InteractiveMapParcelablePlease {

    public static void writeToParcel(InteractiveMap source, Parcel dest, int flags) {
        dest.writeString(source.id);
        dest.writeString(source.title);
        dest.writeString(source.type);
        dest.writeParcelable(source.map, flags);
        new PriorityBagger().write(source.priority, dest, flags);
        // A presence byte comes first so readFromParcel knows whether a list follows: 1 and then
        // the booths, or 0 and nothing more.
        dest.writeByte((byte) (source.booths == null ? 0 : 1));
        if (source.booths != null) {
            dest.writeTypedList(source.booths);
        }
    }

    public static void readFromParcel(InteractiveMap target, Parcel in) {
        target.id = in.readString();
        target.title = in.readString();
        target.type = in.readString();
        target.map = in.readParcelable(Image.class.getClassLoader());
        target.priority = new PriorityBagger().read(in);
        if (in.readByte() == 1) {
            List<Booth> booths = new ArrayList<>();
            // The booths come back without a map, since BoothParcelablePlease leaves it out.
            in.readTypedList(booths, Booth.CREATOR);
            for (Booth booth : booths) {
                // Restores the back-reference: for example, three read booths all get target as
                // their map.
                booth.map = target;
            }
            target.booths = booths;
        } else {
            // A 0 byte gives back a null list, not an empty one, as it was written.
            target.booths = null;
        }
    }
}
