/*
 * Models a person profile with name, role, contact and social handles, photo, groups, linked
 * session ids and files. It is read from JSON, bookmarked, searched, shown as a guide item and
 * passed as a Parcelable. Jackson chooses between Speaker and Member from the "type" property.
 * Display text is built from the fields: the title is first plus last name, the subtitle is the
 * position and the third line is the company. Parcel work is delegated to SpeakerParcelablePlease.
 */
package com.brivivel.android.app.model.features.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.data.GuideItem;
import com.brivivel.android.app.model.ads.AdsTarget;
import com.brivivel.android.app.model.briefcase.FollowBriefcase.FollowType;
import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.config.Image;
import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Jackson reads the "type" property to pick the concrete class, mapping "speaker" to Speaker and
 * "member" to Member; visible = true also copies the value into the type field.
 */
@JsonSubTypes({
    @JsonSubTypes.Type(name = "speaker", value = Speaker.class),
    @JsonSubTypes.Type(name = "member", value = Member.class),
})
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property="type",
    visible = true
)
public class Speaker implements Parcelable, Bookmarkable, GuideItem, AdsTarget, Taggable, HasPriority, SearchableItem {
    public String firstName;
    public String lastName;
    public String position;
    public String description;
    public String company;
    public String phone;
    public String email;
    // Default tag for a plain speaker, replaced by the JSON value or by parcel contents.
    public String type = "speaker";
    public String id;
    public Image photo;
    public List<String> scheduleSessions;
    // Raw group ids from JSON; the parcel format keeps null distinct from an empty array.
    public String[] group;
    public Map<String, Double> priority;
    // Starts as an empty list, but a parcel written with null files restores null here.
    public List<FileItem> files = new ArrayList<>();
    public String twitter;
    public String google;
    public String facebook;
    public String linkedin;
    public String featureId;

    @Override
    public List<String> searchBy() {
        // The full name is one search entry, built as first name, a space, then last name, so
        // "Ada" and "Lovelace" give "Ada Lovelace". The description is converted from HTML, and
        // the other fields are used as stored.
        return Arrays.asList(firstName + " " + lastName , position, phone, email, Utils.htmlToText(description), company);
    }

    @Override
    public String toString() {
        return firstName + " " + lastName + " {" + priority + "}";
    }

    @Override
    public FollowType getBookmarkType() {
        return FollowType.speaker;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public Map<String, Double> getPriority() {
        return priority;
    }

    public List<String> getGroup() {
        // Returns a fixed-size list view over the group array: changes made through it write into
        // the array, and adding or removing entries is not supported.
        return Arrays.asList(group);
    }

    @Override
    public String getTitle() {
        // Same name format as the full-name search entry.
        return firstName + " " + lastName;
    }

    @Override
    public String getSubtitle() {
        return position;
    }

    @Override
    public String getSubsubtitle() {
        return company;
    }

    @Override
    public String getIconUrl() {
        return Utils.nullSafe(() -> photo.getURL());
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getFeatureId() {
        return featureId;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        SpeakerParcelablePlease.writeToParcel(this, dest, flags);
    }

    public static final Parcelable.Creator<Speaker> CREATOR = new Parcelable.Creator<Speaker>() {
        public Speaker createFromParcel(Parcel source) {
            Speaker target = new Speaker();
            SpeakerParcelablePlease.readFromParcel(target, source);
            return target;
        }

        public Speaker[] newArray(int size) {
            return new Speaker[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a Member never equals a Speaker, even with identical fields,
        // and keeps equality symmetric between the two.
        if (o == null || getClass() != o.getClass()) return false;

        Speaker speaker = (Speaker) o;

        if (company != null ? !company.equals(speaker.company) : speaker.company != null)
            return false;
        if (description != null ? !description.equals(speaker.description) : speaker.description != null)
            return false;
        if (email != null ? !email.equals(speaker.email) : speaker.email != null) return false;
        if (files != null ? !files.equals(speaker.files) : speaker.files != null)
            return false;
        if (firstName != null ? !firstName.equals(speaker.firstName) : speaker.firstName != null)
            return false;
        // Arrays.equals compares the group arrays element by element and treats two null arrays as
        // equal.
        if (!Arrays.equals(group, speaker.group)) return false;
        if (id != null ? !id.equals(speaker.id) : speaker.id != null) return false;
        if (lastName != null ? !lastName.equals(speaker.lastName) : speaker.lastName != null)
            return false;
        if (phone != null ? !phone.equals(speaker.phone) : speaker.phone != null) return false;
        if (photo != null ? !photo.equals(speaker.photo) : speaker.photo != null) return false;
        if (position != null ? !position.equals(speaker.position) : speaker.position != null)
            return false;
        if (priority != null ? !priority.equals(speaker.priority) : speaker.priority != null)
            return false;
        if (scheduleSessions != null ? !scheduleSessions.equals(speaker.scheduleSessions) : speaker.scheduleSessions != null)
            return false;
        if (type != null ? !type.equals(speaker.type) : speaker.type != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same fourteen fields that equals compares, using Arrays.hashCode for group so
        // arrays with equal contents hash alike.
        int result = lastName != null ? lastName.hashCode() : 0;
        result = 31 * result + (priority != null ? priority.hashCode() : 0);
        result = 31 * result + (position != null ? position.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (firstName != null ? firstName.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (company != null ? company.hashCode() : 0);
        result = 31 * result + (scheduleSessions != null ? scheduleSessions.hashCode() : 0);
        result = 31 * result + (group != null ? Arrays.hashCode(group) : 0);
        result = 31 * result + (photo != null ? photo.hashCode() : 0);
        result = 31 * result + (files != null ? files.hashCode() : 0);
        return result;
    }
}
