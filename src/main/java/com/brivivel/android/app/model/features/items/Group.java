/*
 * Category used to group items, read from JSON and passed through Parcels via
 * GroupParcelablePlease. all and uncategorized build synthetic groups with the reserved ids ID_ALL
 * and ID_UNCATEGORIZED and names from string resources. Equality depends on id and name only.
 */
package com.brivivel.android.app.model.features.items;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.conf4t1583.R;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Map;

public class Group implements Parcelable, HasPriority {

    public static final String ID_ALL = "id_all";
    public static final String ID_UNCATEGORIZED = "id_uncategorized";

    public static final int ICON_ID_UNCATEGORIZED = R.drawable.map_pin_venue;

    /**
     * Not read from JSON; every group starts with the venue map pin, the same drawable as
     * ICON_ID_UNCATEGORIZED, until code sets it.
     */
    @JsonIgnore
    public int iconId = R.drawable.map_pin_venue;

    public String id;
    public String name;
    public String type;

    public Map<String, Double> priority;

    /**
     * Ignored by JSON and left out of equals and hashCode.
     */
    @JsonIgnore
    @Deprecated
    public boolean isChecked;

    public Group() {
    }

    public static Group all(Context context) {
        Group allGroup = new Group();
        allGroup.id = ID_ALL;
        allGroup.name = context.getString(R.string.group_all);
        return allGroup;
    }

    public static Group uncategorized(Context context) {
        Group uncategorized = new Group();
        uncategorized.id = ID_UNCATEGORIZED;
        uncategorized.name = context.getString(R.string.uncategorized);
        return uncategorized;
    }

    @Override
    public String toString() {
        // Returns name as is, which is null for a group built without one.
        return name;
    }

    public static final Creator<Group> CREATOR = new Creator<Group>() {
        public Group createFromParcel(Parcel in) {
            Group instance = new Group();
            GroupParcelablePlease.readFromParcel(instance, in);
            return instance;
        }

        public Group[] newArray(int size) {
            return new Group[size];
        }
    };

    @Override
    public Map<String, Double> getPriority() {
        return priority;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        GroupParcelablePlease.writeToParcel(this, dest, flags);
    }

    /**
     * type, priority, iconId and isChecked are ignored, so two groups with the same id and name
     * are equal; two Group.all calls match whenever the resource string is the same.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Group group = (Group) o;

        if (id != null ? !id.equals(group.id) : group.id != null)
            return false;

        return name != null ? name.equals(group.name) : group.name == null;

    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        return result;
    }
}
