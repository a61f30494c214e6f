/*
 * Copies an attachment's only field, type, to and from a Parcel for Attachment's Parcelable
 * methods.
 */
package com.brivivel.android.app.model.timeline.attachment;

import android.os.Parcel;

public class AttachmentParcelablePlease {

    public static void writeToParcel(Attachment object, Parcel dest, int flags) {
        dest.writeString(object.type);
    }

    /**
     * Must read fields in the order writeToParcel writes them.
     */
    public static void readFromParcel(Attachment object, Parcel source) {
        object.type = source.readString();
    }
}
