package com.brivivel.android.app.model.profile.tags;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.model.Hidden;

import java.util.Date;

/**
 * A tag an attendee puts on a badge. createdAt is when the tag was defined, addedAt when it was
 * put on this badge.
 */
public class BadgeTag implements Parcelable {
    public String id;
    public String name;
    public Date createdAt;
    public Date addedAt;
    public Hidden hidden;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        BadgeTagParcelablePlease.writeToParcel(this, dest, flags);
    }

    public static final Creator<BadgeTag> CREATOR = new Creator<BadgeTag>() {
        public BadgeTag createFromParcel(Parcel source) {
            BadgeTag target = new BadgeTag();
            BadgeTagParcelablePlease.readFromParcel(target, source);
            return target;
        }

        public BadgeTag[] newArray(int size) {
            return new BadgeTag[size];
        }
    };

    /**
     * Two tags are equal when they are the same tag put on at the same time, so a badge's tag list
     * compares equal to an unchanged selection (see BadgeAttributes.equals).
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BadgeTag)) return false;
        BadgeTag that = (BadgeTag) o;
        return eq(id, that.id) && eq(name, that.name) && eq(addedAt, that.addedAt);
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (addedAt != null ? addedAt.hashCode() : 0);
        return result;
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
