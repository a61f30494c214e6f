package com.brivivel.android.app.model.features.items;

import android.os.Parcel;

import com.brivivel.android.app.utils.parcelable.PriorityBagger;

/**
 * Helper class providing method implementations for {@link Group} parcelling. Both methods must
 * keep the same field order.
 */
public class GroupParcelablePlease {

    public static void writeToParcel(Group source, Parcel dest, int flags) {
        dest.writeString(source.id);
        dest.writeString(source.name);
        dest.writeString(source.type);
        dest.writeInt(source.iconId);
        new PriorityBagger().write(source.priority, dest, flags);
    }

    public static void readFromParcel(Group target, Parcel in) {
        target.id = in.readString();
        target.name = in.readString();
        target.type = in.readString();
        target.iconId = in.readInt();
        target.priority = new PriorityBagger().read(in);
    }
}
