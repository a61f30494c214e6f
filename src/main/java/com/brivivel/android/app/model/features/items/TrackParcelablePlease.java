package com.brivivel.android.app.model.features.items;

import android.os.Parcel;

import com.brivivel.android.app.utils.parcelable.PriorityBagger;

/**
 * Helper class providing method implementations for {@link Track} parcelling. Both methods must
 * keep the same field order.
 */
public class TrackParcelablePlease {

    public static void writeToParcel(Track source, Parcel dest, int flags) {
        dest.writeString(source.id);
        dest.writeString(source.title);
        dest.writeString(source.color);
        dest.writeString(source.type);
        new PriorityBagger().write(source.priority, dest, flags);
    }

    public static void readFromParcel(Track target, Parcel in) {
        target.id = in.readString();
        target.title = in.readString();
        target.color = in.readString();
        target.type = in.readString();
        target.priority = new PriorityBagger().read(in);
    }
}
