/*
 * Represents a user profile read from JSON, with an id, revision, social and settings maps, a
 * creation date and a banned flag. Parceling is handed to ProfileParcelablePlease.
 * hasSocialNetwork looks up the network's toString() key in social.
 */
package com.brivivel.android.app.model.profile;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.utils.JsonUtils;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Date;
import java.util.Map;

public class Profile implements Parcelable {
    public String id;
    public String rev;
    public Map<String, String> social;
    public Map<String, String> settings;
    /**
     * Parsed with FullDateDeserializer, the same date handling used by Announcement entries.
     */
    @JsonDeserialize(as = Date.class, using = JsonUtils.FullDateDeserializer.class)
    public Date createdAt;
    public boolean isBanned;

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean hasSocialNetwork(SocialNetwork network) {
        // Returns false when social is null, when the key is absent, or when its value is null or
        // empty text; otherwise it returns true.
        return social != null && !TextUtils.isEmpty(social.get(network.toString()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ProfileParcelablePlease.writeToParcel(this, dest, flags);
    }

    public static final Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>() {
        public Profile createFromParcel(Parcel source) {
            Profile target = new Profile();
            ProfileParcelablePlease.readFromParcel(target, source);
            return target;
        }

        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };
}
