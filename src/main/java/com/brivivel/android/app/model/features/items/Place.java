/*
 * Holds a map place read from JSON and passed between Android components as a Parcelable, exposing
 * its text, priority and bookmark type through the shared item interfaces. JSON carries a "group"
 * string array, which becomes a single groupId on read and a one-element array on write. A
 * resolved Group can be attached with setPlaceGroup. When none is attached, the uncategorized
 * group for the given Context is created on first access and kept. Parcel work is delegated to
 * PlaceParcelablePlease, which uses the package-private placeGroup field.
 */
package com.brivivel.android.app.model.features.items;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.model.briefcase.FollowBriefcase.FollowType;
import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Place implements Parcelable, Bookmarkable, Taggable, HasPriority, SearchableItem {
    public double lat;
    public double lng;
    public String address;
    public String description;
    public String name;
    public String type = "place";
    public String id;
    public Map<String, Double> priority;
    public String featureId;
    public String placeholderIcon = "";

    @JsonIgnore
    public String groupId = Group.ID_UNCATEGORIZED;

    @JsonProperty("group")
    private void serializeGroup(String[] group) {
        groupId = (group == null || group.length <= 0) ? Group.ID_UNCATEGORIZED : group[0];
    }

    @JsonProperty("group")
    private String[] serializeGroup() {
        return new String[] {groupId};
    }

    @Override
    public FollowType getBookmarkType() {
        return FollowType.mapPlace;
    }

    @Override
    public String getId() {
        return id;
    }

    public Place() {}

    @Override
    public String toString() {
        return "Place{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                '}';
    }

    public String getGroupId() {
        return groupId;
    }


    @JsonIgnore
    Group placeGroup;
    /**
     * Goes through getPlaceGroup, so a place with no resolved group shows the uncategorized
     * group's icon.
     */
    public int getGroupIcon(Context context) {
        return getPlaceGroup(context).iconId;
    }
    public Group getPlaceGroup(Context context) {
        if (placeGroup == null) {
            placeGroup = Group.uncategorized(context);
        }
        return placeGroup;
    }
    public void setPlaceGroup(Group placeGroup) {
        this.placeGroup = placeGroup;
    }

    @Override
    public List<String> searchBy() {
        // Search texts in order: address, description with HTML converted to text, then name.
        return Arrays.asList(address, Utils.htmlToText(description), name);
    }

    @Override
    public Map<String, Double> getPriority() {
        return priority;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    public int describeContents() {
        return 0;
    }
    public void writeToParcel(Parcel dest, int flags) {
        PlaceParcelablePlease.writeToParcel(this, dest, flags);
    }
    public static final Parcelable.Creator<Place> CREATOR = new Parcelable.Creator<Place>() {
        public Place createFromParcel(Parcel source) {
            Place target = new Place();
            PlaceParcelablePlease.readFromParcel(target, source);
            return target;
        }

        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
}
