/*
 * Represents an event attendee whose data is read from JSON with Jackson, using the custom
 * full-date deserializer for its three timestamps. The same object serves as a timeline item, a
 * bookmarkable profile, a searchable item and a Parcelable. Searching draws on the badge
 * attributes, the badge tags and nicknames parsed from the profile's social metadata settings.
 * Parcel transfer is delegated to AttendeeParcelablePlease, and two attendees are equal only when
 * both id and rev match.
 */
package com.brivivel.android.app.model.attendee;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.model.briefcase.FollowBriefcase;
import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.features.items.SearchableItem;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.profile.tags.BadgeTag;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.utils.JsonUtils;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Jackson type information uses named ids with Attendee as the default implementation;
 * visible=true also leaves the type id available to normal property binding.
 */
@JsonTypeInfo(defaultImpl = Attendee.class,
        use = JsonTypeInfo.Id.NAME,
        visible = true)
public class Attendee implements SearchableItem, Bookmarkable, Taggable, TimeLineItem, Parcelable {

    public String rev;
    public String id;
    @JsonProperty("type")
    public String type = "attendee";
    public boolean isBanned;
    @JsonDeserialize(as = Date.class, using = JsonUtils.FullDateDeserializer.class)
    public Date createdAt;
    @JsonDeserialize(as = Date.class, using = JsonUtils.FullDateDeserializer.class)
    public Date updatedAt;
    @JsonDeserialize(as = Date.class, using = JsonUtils.FullDateDeserializer.class)
    public Date checkedAt;
    public boolean checkedIn;
    public List<String> labels;
    // Objects
    public Badge badge;
    public Profile profile;

    @Override
    public String toString() {
        // Reads badge.attrs.name directly, so it needs a non-null badge and attrs; getSafeName is
        // the guarded variant.
        return badge.attrs.name;
    }

    /**@{ TimelineItem **/
    @Override
    public EntryType getTimeLineType() {
        // Attendees use the generic OTHER timeline entry, ordered by createdAt.
        return EntryType.OTHER;
    }

    @Override
    public Date getTimeStamp() {
        return createdAt;
    }

    /**
     * @}
     */


    /**@{ Bookmarkable **/
    @Override
    public FollowBriefcase.FollowType getBookmarkType() {
        // Bookmarking an attendee follows them as a profile.
        return FollowBriefcase.FollowType.profile;
    }

    @Override
    public String getId() {
        return id;
    }
    /**@}**/


    /**@{ SearchableItem **/
    @Override
    public List<String> searchBy() {
        // Starts with eight badge attributes; Arrays.asList keeps null entries, so unset
        // attributes stay in the list as nulls.
        final List<String> result = new ArrayList<>(Arrays.asList(
                badge.attrs.name,
                badge.attrs.address,
                badge.attrs.email,
                badge.attrs.phone,
                badge.attrs.position,
                badge.attrs.website,
                badge.attrs.company,
                badge.attrs.bio));

        // Tags are optional; when present, each tag's name is added as another search term.
        if (badge.attrs.tags != null)
            for (BadgeTag badgeTag : badge.attrs.tags) {
                result.add(badgeTag.name);
            }
        for (String key : profile.settings.keySet()) {
            final String value = profile.settings.get(key);
            // Only settings whose key ends in "_metadata" and whose value is non-empty are parsed
            // as JSON.
            if (key.endsWith("_metadata") && !TextUtils.isEmpty(value)) {
                try {
                    JSONObject json = new JSONObject(value);
                    String nickname = json.optString("nickname", null);
                    // A nickname is preferred; if it is missing or empty, the metadata's name is
                    // used instead. Example: a value of {"name":"sample"} adds "sample".
                    if (TextUtils.isEmpty(nickname)) {
                        nickname = json.optString("name", null);
                    }
                    if (!TextUtils.isEmpty(nickname)) {
                        result.add(nickname);
                    }
                } catch (JSONException e) {
                    // A malformed value is logged and skipped, and the loop moves on to the
                    // remaining settings.
                    Timber.e(e, "can't parse social metadata:\n%s", value);
                }
            }
        }
        return result;
    }
    /**@}**/

    @JsonIgnore
    public boolean isBanned() {
        // An attendee counts as banned if either their own flag or their profile's flag is set.
        return isBanned || profile.isBanned;
    }


    /**@{**/
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Attendee)) return false;
        Attendee attendee = (Attendee) o;
        // Identity is id plus rev, matching hashCode, so each revision of an attendee is a
        // distinct key.
        return id.equals(attendee.id) && rev.equals(attendee.rev);
    }

    @Override
    public int hashCode() {
        int result = rev.hashCode();
        result = 31 * result + id.hashCode();
        return result;
    }
    /**@}**/

    public String getSafeName() {
        // Returns badge.attrs.name, read through Utils.nullSafe with an empty string as the
        // fallback; getTitle reuses it.
        return Utils.nullSafe(() -> badge.attrs.name, "");
    }

    @Override
    public String getTitle() {
        return this.getSafeName();
    }

    @Override
    public String getIconUrl() {
        return Utils.nullSafe(() -> badge.attrs.icon, "");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Attendee> CREATOR = new Creator<Attendee>() {
        @Override
        public Attendee createFromParcel(Parcel source) {
            // Builds a blank attendee, then fills every field from the Parcel in the order
            // writeToParcel wrote them.
            Attendee object = new Attendee();
            AttendeeParcelablePlease.readFromParcel(object, source);
            return object;
        }

        @Override
        public Attendee[] newArray(int size) {
            return new Attendee[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // All field ordering lives in AttendeeParcelablePlease, so its read and write must change
        // together.
        AttendeeParcelablePlease.writeToParcel(this, parcel, flags);
    }
}
