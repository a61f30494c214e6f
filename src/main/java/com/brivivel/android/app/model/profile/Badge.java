/*
 * Holds a badge's id, revision and attributes and passes them through parcels by handing the work
 * to BadgeParcelablePlease, whose write and read order sets the parcel layout.
 */
package com.brivivel.android.app.model.profile;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An attendee's badge: what others see of them (name, icon, company, tags...).
 */
public class Badge implements Parcelable {
    public String id;
    public String rev;
    public BadgeAttributes attrs;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        BadgeParcelablePlease.writeToParcel(this, dest, flags);
    }

    /**
     * Rebuilds a badge by creating an empty one and letting BadgeParcelablePlease fill its fields
     * in the order they were written.
     */
    public static final Creator<Badge> CREATOR = new Creator<Badge>() {
        public Badge createFromParcel(Parcel source) {
            Badge target = new Badge();
            BadgeParcelablePlease.readFromParcel(target, source);
            return target;
        }

        public Badge[] newArray(int size) {
            return new Badge[size];
        }
    };
}
