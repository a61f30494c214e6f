/*
 * Writes a mention's type, then its id, to a Parcel, and reads them back in that same order.
 */
package com.brivivel.android.app.model.timeline.attachment;

import android.os.Parcel;

public class MentionParcelablePlease {

    public static void writeToParcel(Mention object, Parcel dest, int flags) {
        dest.writeString(object.type);
        dest.writeString(object.id);
    }

    /**
     * Reordering these reads without changing writeToParcel would swap type and id.
     */
    public static void readFromParcel(Mention object, Parcel source) {
        object.type = source.readString();
        object.id = source.readString();
    }
}
