/*
 * Writes every Speaker field, including the social handles, into a Parcel and reads them back in
 * the same order. The two sides must stay aligned, because nothing in the Parcel labels the
 * values. Priority and the session id list use bagger helpers, and the photo travels as a nested
 * Parcelable. The nullable collections carry an explicit marker, so null survives the round trip.
 */
package com.brivivel.android.app.model.features.items;

import android.os.Parcel;

import com.brivivel.android.app.model.config.Image;
import com.brivivel.android.app.utils.parcelable.PriorityBagger;
import com.brivivel.android.app.utils.parcelable.StringListBagger;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class providing method implementations for {@link Speaker} parcelling.
 *
 * @see Speaker
 */
public class SpeakerParcelablePlease {

  public static void writeToParcel(Speaker object, Parcel dest, int flags) {
    dest.writeString(object.lastName);
    new PriorityBagger().write(object.priority, dest, flags);
    dest.writeString(object.position);
    dest.writeString(object.phone);
    dest.writeString(object.type);
    dest.writeString(object.id);
    dest.writeString(object.firstName);
    dest.writeString(object.email);
    dest.writeString(object.description);
    dest.writeString(object.company);
    dest.writeString(object.twitter);
    dest.writeString(object.google);
    dest.writeString(object.facebook);
    dest.writeString(object.linkedin);
    new StringListBagger().write(object.scheduleSessions, dest, flags);
    // The group array is prefixed with its length, or -1 for null, and writeStringArray then
    // records its own length too; for example {"a", "b"} writes 2, then 2, "a", "b".
    dest.writeInt(object.group != null ? object.group.length : -1);
    if (object.group !=  null) dest.writeStringArray(object.group);
    dest.writeParcelable(object.photo, flags);
    dest.writeByte((byte) (object.files == null ? 0 : 1));
    if (object.files !=  null) dest.writeList(object.files);
    dest.writeString(object.featureId);
  }

  public static void readFromParcel(Speaker object, Parcel source) {
    object.lastName = source.readString();
    object.priority = new PriorityBagger().read(source);
    object.position = source.readString();
    object.phone = source.readString();
    object.type = source.readString();
    object.id = source.readString();
    object.firstName = source.readString();
    object.email = source.readString();
    object.description = source.readString();
    object.company = source.readString();
    object.twitter = source.readString();
    object.google = source.readString();
    object.facebook = source.readString();
    object.linkedin = source.readString();
    object.scheduleSessions = new StringListBagger().read(source);
    int groupCount = source.readInt();
    // Any negative count means null was written, while 0 restores an empty array rather than null.
    if (groupCount >= 0) {
      String[] group = new String[groupCount];
      // The array is presized from the count so readStringArray can fill it in place; it reads the
      // second stored length, which must match that size.
      source.readStringArray(group);
      object.group = group;
    } else {
      object.group = null;
    }
    object.photo = source.readParcelable(Image.class.getClassLoader());
    boolean filesExist = source.readByte() == 1;
    if (filesExist) {
      List<FileItem> files = new ArrayList<FileItem>();
      source.readList(files, FileItem.class.getClassLoader());
      object.files = files;
    } else {
      object.files = null;
    }
    object.featureId = source.readString();
  }
}
