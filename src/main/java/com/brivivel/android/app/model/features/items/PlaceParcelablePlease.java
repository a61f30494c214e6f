/*
 * Writes a Place into a Parcel field by field and reads it back in exactly the same sequence. A
 * Parcel has no field names, so any change in order on one side shifts every later value. Priority
 * goes through PriorityBagger, and the Group travels as a nested Parcelable.
 */
package com.brivivel.android.app.model.features.items;

import android.os.Parcel;

import com.brivivel.android.app.utils.parcelable.PriorityBagger;

/**
 * Helper class providing method implementations for {@link Place} parcelling.
 *
 * @see Place
 */
public class PlaceParcelablePlease {

  public static void writeToParcel(Place object, Parcel dest, int flags) {
    dest.writeDouble(object.lat);
    dest.writeDouble(object.lng);
    dest.writeString(object.address);
    dest.writeString(object.description);
    dest.writeString(object.name);
    dest.writeString(object.type);
    dest.writeString(object.id);
    dest.writeString(object.groupId);
    new PriorityBagger().write(object.priority, dest, flags);
    dest.writeString(object.featureId);
    dest.writeString(object.placeholderIcon);
    // A null group is written as a null parcelable and read back as null, which leaves
    // getPlaceGroup to fall back to uncategorized.
    dest.writeParcelable(object.placeGroup, flags);
  }

  public static void readFromParcel(Place object, Parcel source) {
    object.lat = source.readDouble();
    object.lng = source.readDouble();
    object.address = source.readString();
    object.description = source.readString();
    object.name = source.readString();
    object.type = source.readString();
    object.id = source.readString();
    object.groupId = source.readString();
    object.priority = new PriorityBagger().read(source);
    object.featureId = source.readString();
    object.placeholderIcon = source.readString();
    // Group's class loader lets the nested Parcelable be recreated.
    object.placeGroup = source.readParcelable(Group.class.getClassLoader());
  }
}
