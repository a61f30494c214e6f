/*
 * Holds four display strings for a person's profile card: name, company, position and icon URL.
 * Two static factories copy those values from a SocialPerson or an EventbriteAttendee. The object
 * also travels through Parcelable: writeToParcel and the Parcel constructor must handle the four
 * strings in the same order.
 */
package com.brivivel.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.androidsocialnetworks.lib.SocialPerson;
import com.brivivel.android.app.model.eventbrite.EventbriteAttendee;

public class ProfileDataBundle implements Parcelable {
    public String name;
    public String company;
    public String position;
    public String iconUrl;


    public ProfileDataBundle(String name, String company, String position, String iconUrl) {
        this.name = name;
        this.company = company;
        this.position = position;
        this.iconUrl = iconUrl;
    }

    /**
     * The person's avatarURL becomes iconUrl; the other three fields are copied by matching name.
     */
    public static ProfileDataBundle fromSocialPerson(SocialPerson p) {
        return new ProfileDataBundle(p.name, p.company, p.position, p.avatarURL);
    }

    public static ProfileDataBundle fromEventbriteAttendee(EventbriteAttendee attendee) {
        // The attendee's icon field becomes iconUrl.
        return new ProfileDataBundle(attendee.name, attendee.company, attendee.position, attendee.icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in ProfileDataBundle(Parcel) must match this write order, or values land
        // in the wrong fields.
        dest.writeString(this.name);
        dest.writeString(this.company);
        dest.writeString(this.position);
        dest.writeString(this.iconUrl);
    }

    /**
     * Package-private and reached through CREATOR; it reads the strings in the order writeToParcel
     * wrote them.
     */
    ProfileDataBundle(Parcel in) {
        this.name = in.readString();
        this.company = in.readString();
        this.position = in.readString();
        this.iconUrl = in.readString();
    }

    /**
     * Android calls this when it rebuilds instances, or arrays of them, from a Parcel.
     */
    public static final Creator<ProfileDataBundle> CREATOR = new Creator<ProfileDataBundle>() {
        public ProfileDataBundle createFromParcel(Parcel source) {
            return new ProfileDataBundle(source);
        }

        public ProfileDataBundle[] newArray(int size) {
            return new ProfileDataBundle[size];
        }
    };
}
