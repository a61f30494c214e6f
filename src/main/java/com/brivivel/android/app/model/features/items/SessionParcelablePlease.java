/*
 * Serializes every Session field, including the non-JSON zoneId and the resolved trackList, into a
 * Parcel and restores them in the identical order. Dates, string lists, priority and zone go
 * through dedicated bagger helpers, and each helper's read must consume exactly what its write
 * produced. The two object lists carry a presence byte, so a null list comes back as null rather
 * than empty.
 */
package com.brivivel.android.app.model.features.items;

import android.os.Parcel;

import com.brivivel.android.app.utils.parcelable.PriorityBagger;
import com.brivivel.android.app.utils.parcelable.StringListBagger;
import com.brivivel.android.app.utils.parcelable.ThreeTenLocalDateTimeBagger;
import com.brivivel.android.app.utils.parcelable.ZoneIdBagger;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class providing method implementations for {@link Session} parcelling.
 *
 * @see Session
 */
public class SessionParcelablePlease {

  public static void writeToParcel(Session object, Parcel dest, int flags) {
    new ThreeTenLocalDateTimeBagger().write(object.startTime, dest, flags);
    new ThreeTenLocalDateTimeBagger().write(object.endTime, dest, flags);
    new StringListBagger().write(object.track, dest, flags);
    new StringListBagger().write(object.speakers, dest, flags);
    // Presence flag: 0 for null, or 1 followed by the list itself; an empty list writes 1 and is
    // read back as an empty list.
    dest.writeByte((byte) (object.files == null ? 0 : 1));
    if (object.files !=  null) dest.writeList(object.files);
    dest.writeString(object.location);
    dest.writeString(object.title);
    dest.writeString(object.type);
    dest.writeString(object.id);
    dest.writeString(object.description);
    new PriorityBagger().write(object.priority, dest, flags);
    new ZoneIdBagger().write(object.zoneId, dest, flags);
    dest.writeString(object.featureId);
    dest.writeByte((byte) (object.trackList == null ? 0 : 1));
    if (object.trackList !=  null) dest.writeList(object.trackList);
  }

  public static void readFromParcel(Session object, Parcel source) {
    object.startTime = new ThreeTenLocalDateTimeBagger().read(source);
    object.endTime = new ThreeTenLocalDateTimeBagger().read(source);
    object.track = new StringListBagger().read(source);
    object.speakers = new StringListBagger().read(source);
    // Only the byte value 1 means a list follows; any other value leaves files null and reads
    // nothing more for this field.
    boolean filesExist = source.readByte() == 1;
    if (filesExist) {
      List<FileItem> files = new ArrayList<FileItem>();
      // FileItem's class loader lets readList recreate each element; the new list replaces
      // whatever the object held.
      source.readList(files, FileItem.class.getClassLoader());
      object.files = files;
    } else {
      object.files = null;
    }
    object.location = source.readString();
    object.title = source.readString();
    object.type = source.readString();
    object.id = source.readString();
    object.description = source.readString();
    object.priority = new PriorityBagger().read(source);
    object.zoneId = new ZoneIdBagger().read(source);
    object.featureId = source.readString();
    boolean trackListExist = source.readByte() == 1;
    if (trackListExist) {
      List<Track> trackList = new ArrayList<Track>();
      source.readList(trackList, Track.class.getClassLoader());
      object.trackList = trackList;
    } else {
      object.trackList = null;
    }
  }
}
