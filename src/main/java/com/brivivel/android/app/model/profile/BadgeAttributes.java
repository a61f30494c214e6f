/*
 * Holds the badge fields of a profile: name, icon, company, position, contact details, bio and
 * tags. It is bound from JSON and passed between components as a Parcelable, with the field order
 * owned by BadgeAttributesParcelablePlease. During JSON binding, bio is filled from "bio" or, when
 * that is empty, from "objective". equals and hashCode cover all ten fields with null checks, so
 * instances built from the same data behave as one key in sets and maps.
 */
package com.brivivel.android.app.model.profile;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brivivel.android.app.model.profile.tags.BadgeTag;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

@SuppressWarnings("unused")
public class BadgeAttributes implements Parcelable {
    public String name;
    /**
     * A null icon is left out of serialized JSON; the other fields have no such setting here.
     */
    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    public String icon;
    public String company;
    public String position;
    public String phone;
    public String email;
    public String website;
    public String address;
    public String bio;
    public List<BadgeTag> tags;

    /**
     * CREATOR instantiates through this constructor before filling the fields from the parcel.
     */
    public BadgeAttributes() {
        super();
    }

    /**
     * Stores every argument as given; the tags list is assigned directly, so the caller's list is
     * shared.
     */
    public BadgeAttributes(String name, String icon, String company, String position, String phone, String email, String website, String address, String bio, List<BadgeTag> tags) {
        this.name = name;
        this.icon = icon;
        this.company = company;
        this.position = position;
        this.phone = phone;
        this.email = email;
        this.website = website;
        this.address = address;
        this.bio = bio;
        this.tags = tags;
    }

    /**
     * TextUtils.isEmpty is true for null and empty text. For example, bio null with objective
     * "Hiring" stores "Hiring", while bio "Dev" keeps "Dev" and ignores objective.
     */
    @JsonSetter
    public void setBioOrObjective(@JsonProperty("bio") String bio,
            @JsonProperty("objective") String objective) {
        this.bio = bio;
        if (TextUtils.isEmpty(bio)) {
            this.bio = objective;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        BadgeAttributesParcelablePlease.writeToParcel(this, dest, flags);
    }

    /**
     * Builds an empty instance and fills it in the order that BadgeAttributesParcelablePlease
     * writes.
     */
    public static final Creator<BadgeAttributes> CREATOR = new Creator<BadgeAttributes>() {
        public BadgeAttributes createFromParcel(Parcel source) {
            BadgeAttributes target = new BadgeAttributes();
            BadgeAttributesParcelablePlease.readFromParcel(target, source);
            return target;
        }

        public BadgeAttributes[] newArray(int size) {
            return new BadgeAttributes[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof, so a subclass instance can compare equal, unlike Track's exact-class
        // check.
        if (!(o instanceof BadgeAttributes)) return false;

        BadgeAttributes that = (BadgeAttributes) o;

        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (icon != null ? !icon.equals(that.icon) : that.icon != null) return false;
        if (company != null ? !company.equals(that.company) : that.company != null) return false;
        if (position != null ? !position.equals(that.position) : that.position != null)
            return false;
        if (phone != null ? !phone.equals(that.phone) : that.phone != null) return false;
        if (email != null ? !email.equals(that.email) : that.email != null) return false;
        if (website != null ? !website.equals(that.website) : that.website != null) return false;
        if (address != null ? !address.equals(that.address) : that.address != null) return false;
        if (bio != null ? !bio.equals(that.bio) : that.bio != null) return false;
        // List.equals compares tags element by element in order, so the same tags in a different
        // order are not equal.
        return !(tags != null ? !tags.equals(that.tags) : that.tags != null);

    }

    @Override
    public int hashCode() {
        // Combines the same ten fields as equals with multiplier 31, keeping the hash consistent
        // with equality.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + (company != null ? company.hashCode() : 0);
        result = 31 * result + (position != null ? position.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (website != null ? website.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (bio != null ? bio.hashCode() : 0);
        result = 31 * result + (tags != null ? tags.hashCode() : 0);
        return result;
    }
}
