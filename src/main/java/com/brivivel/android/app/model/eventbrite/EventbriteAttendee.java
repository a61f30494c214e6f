/*
 * Holds the details of a verified Eventbrite ticket holder as string fields. One copy is kept as
 * JSON under a single preference key, through the static read and remove methods and saveToPrefs,
 * and any copy can be written to and rebuilt from an Android parcel.
 */
package com.brivivel.android.app.model.eventbrite;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.databind.ObjectMapper;

import timber.log.Timber;

/**
 * The ticket holder an Eventbrite order or barcode was verified for. The last verified one is
 * kept in the preferences.
 */
public class EventbriteAttendee implements Parcelable {

    private static final String PREF_KEY = "eventbrite_attendee";

    public String name;
    public String company;
    public String position;
    public String icon;
    public String email;
    public String orderId;
    public String barcode;

    public EventbriteAttendee() {
    }

    /**
     * The stored attendee, or null when none is stored or it can not be read.
     */
    public static EventbriteAttendee readFromPrefs(SharedPreferences preferences, ObjectMapper mapper) {
        // Nothing stored gives null; a string the mapper can not parse is logged and also gives
        // null, so callers need only a null check.
        String json = preferences.getString(PREF_KEY, null);
        if (json == null) {
            return null;
        }
        try {
            return mapper.readValue(json, EventbriteAttendee.class);
        } catch (Exception e) {
            Timber.e(e, "can not read the stored eventbrite attendee");
            return null;
        }
    }

    public void saveToPrefs(SharedPreferences preferences, ObjectMapper mapper) {
        try {
            // If serializing fails, putString never runs, so the stored value stays as it was;
            // apply writes in the background.
            preferences.edit().putString(PREF_KEY, mapper.writeValueAsString(this)).apply();
        } catch (Exception e) {
            Timber.e(e, "can not store the eventbrite attendee");
        }
    }

    public static void removeFromPrefs(SharedPreferences preferences) {
        // apply also removes in the background.
        preferences.edit().remove(PREF_KEY).apply();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seven strings in a fixed order that createFromParcel reads back in the same order; a new
        // field must go at the same place in both.
        dest.writeString(name);
        dest.writeString(company);
        dest.writeString(position);
        dest.writeString(icon);
        dest.writeString(email);
        dest.writeString(orderId);
        dest.writeString(barcode);
    }

    public static final Creator<EventbriteAttendee> CREATOR = new Creator<EventbriteAttendee>() {
        public EventbriteAttendee createFromParcel(Parcel in) {
            EventbriteAttendee attendee = new EventbriteAttendee();
            attendee.name = in.readString();
            attendee.company = in.readString();
            attendee.position = in.readString();
            attendee.icon = in.readString();
            attendee.email = in.readString();
            attendee.orderId = in.readString();
            attendee.barcode = in.readString();
            return attendee;
        }

        public EventbriteAttendee[] newArray(int size) {
            return new EventbriteAttendee[size];
        }
    };
}
