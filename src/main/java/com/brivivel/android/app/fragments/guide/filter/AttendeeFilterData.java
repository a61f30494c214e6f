package com.brivivel.android.app.fragments.guide.filter;

import android.os.Parcel;

import com.brivivel.android.app.model.attendee.Attendee;

import java.util.HashSet;
import java.util.Set;

/**
 * Attendee filter: the chosen badge tag ids and the chosen social networks (by name). Within one
 * kind an attendee needs any of the chosen values; when both kinds are chosen it needs one of each.
 * Nothing chosen lets every attendee through.
 */
public class AttendeeFilterData implements FilterData {

    public Set<String> tagIds = new HashSet<>();
    public Set<String> socialNetworks = new HashSet<>();

    public AttendeeFilterData() {
    }

    public boolean filter(Attendee attendee) {
        return filter(new StrippedAttendee(attendee));
    }

    public boolean filter(StrippedAttendee attendee) {
        return matchesAny(tagIds, attendee.tagIds) && matchesAny(socialNetworks, attendee.socialNetworks);
    }

    private static boolean matchesAny(Set<String> chosen, Iterable<String> values) {
        if (chosen.isEmpty()) {
            return true;
        }
        for (String value : values) {
            if (chosen.contains(value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void clear() {
        tagIds.clear();
        socialNetworks.clear();
    }

    @Override
    public boolean isEmpty() {
        return tagIds.isEmpty() && socialNetworks.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AttendeeFilterDataParcelablePlease.writeToParcel(this, dest, flags);
    }

    public static final Creator<AttendeeFilterData> CREATOR = new Creator<AttendeeFilterData>() {
        public AttendeeFilterData createFromParcel(Parcel source) {
            AttendeeFilterData target = new AttendeeFilterData();
            AttendeeFilterDataParcelablePlease.readFromParcel(target, source);
            return target;
        }

        public AttendeeFilterData[] newArray(int size) {
            return new AttendeeFilterData[size];
        }
    };
}
