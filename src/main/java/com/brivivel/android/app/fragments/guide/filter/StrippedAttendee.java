/*
 * Reduces an Attendee to its id, badge tag ids and linked social network names, so the filter
 * screen gets small Parcelable records instead of whole attendees. Parcelling is delegated to
 * StrippedAttendeeParcelablePlease, and CREATOR rebuilds an instance through the empty constructor
 * and that helper's read method.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.tags.BadgeTag;

import java.util.ArrayList;

/**
 * The part of an attendee that the attendee filter looks at: the ids of the badge's tags and the
 * social networks linked to the profile. The filter screen gets these instead of whole attendees.
 */
public class StrippedAttendee implements Parcelable {

    public String id;
    /**
     * Both lists start empty, so the Attendee constructor leaves them empty, not null, when there
     * is no badge tag or profile.
     */
    public ArrayList<String> tagIds = new ArrayList<>();
    public ArrayList<String> socialNetworks = new ArrayList<>();

    /**
     * Used by CREATOR, which fills the fields from the Parcel afterwards.
     */
    public StrippedAttendee() {
    }

    public StrippedAttendee(Attendee attendee) {
        id = attendee.id;
        // Any null link in this chain leaves tagIds empty.
        if (attendee.badge != null && attendee.badge.attrs != null && attendee.badge.attrs.tags != null) {
            for (BadgeTag tag : attendee.badge.attrs.tags) {
                tagIds.add(tag.id);
            }
        }
        if (attendee.profile != null) {
            // Walks every SocialNetwork value and keeps those the profile reports, so the list
            // follows enum order.
            for (SocialNetwork socialNetwork : SocialNetwork.values()) {
                if (attendee.profile.hasSocialNetwork(socialNetwork)) {
                    // Stores name() strings, the same form AttendeeFilterFragment puts into the
                    // chosen network set.
                    socialNetworks.add(socialNetwork.name());
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        StrippedAttendeeParcelablePlease.writeToParcel(this, dest, flags);
    }

    public static final Creator<StrippedAttendee> CREATOR = new Creator<StrippedAttendee>() {
        public StrippedAttendee createFromParcel(Parcel source) {
            StrippedAttendee target = new StrippedAttendee();
            StrippedAttendeeParcelablePlease.readFromParcel(target, source);
            return target;
        }

        public StrippedAttendee[] newArray(int size) {
            return new StrippedAttendee[size];
        }
    };
}
