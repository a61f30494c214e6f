/*
 * Holds a sponsor or company record that Jackson reads from JSON and that is passed between
 * Android components as a Parcelable. The JSON keys "name", "description" and "category" are
 * routed through setters into company, profile and level. Parceling is handed to
 * SponsorParcelablePlease, which fixes the order in which fields are written and read. The item,
 * search, bookmark and priority interfaces are all answered from the same fields: the title and
 * toString are company, and the subtitle is processedLevel, which is never read from JSON.
 */
package com.brivivel.android.app.model.features.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.data.GuideItem;
import com.brivivel.android.app.model.ads.AdsTarget;
import com.brivivel.android.app.model.briefcase.FollowBriefcase;
import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.config.Image;
import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.android.app.utils.JsonUtils;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The JSON type id "sponsor" maps to Sponsor and "company" maps to Company.
 */
@JsonSubTypes({
        @JsonSubTypes.Type(value = Sponsor.class, name = "sponsor"),
        @JsonSubTypes.Type(value = Company.class, name = "company")
})
public class Sponsor implements Parcelable, Bookmarkable, GuideItem, AdsTarget, Taggable, HasPriority, SearchableItem {

    // Creates an empty Sponsor and then fills it through readFromParcel, so fields come back in
    // exactly the order writeToParcel wrote them.
    public static final Parcelable.Creator<Sponsor> CREATOR = new Parcelable.Creator<Sponsor>() {
        public Sponsor createFromParcel(Parcel source) {
            Sponsor target = new Sponsor();
            SponsorParcelablePlease.readFromParcel(target, source);
            return target;
        }

        public Sponsor[] newArray(int size) {
            return new Sponsor[size];
        }
    };

    public String id;
    public String company;
    public String website;
    public String email;
    public String phone;
    public String address;

    public String profile;
    public String twitter;
    public String google;
    public String facebook;
    public String linkedin;
    public Image logo;
    // Defaults to "sponsor" and is returned by getType; JSON input or a parcel can overwrite it.
    public String type = "sponsor";
    public Map<String, Double> priority;

    public List<FileItem> files;  // documents attached to this sponsor

    // JSON "name" is stored in company, so the name, the title and toString all return the same
    // string.
    @JsonProperty("name")
    public void setName(String name) {
        company = name;
    }

    @JsonProperty("name")
    public String getName() {
        return company;
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        this.profile = description;
    }

    // The JSON "category" array becomes level, which feeds getLevels and is parceled with a length
    // marker.
    @JsonProperty("category")
    public void setCategory(String[] category) {
        this.level = category;
    }

    public String featureId;

    // Parsed through SafeStringArrayDeserializer instead of the default array handling.
    @JsonDeserialize(as = String[].class, using = JsonUtils.SafeStringArrayDeserializer.class)
    public String[] level;

    @JsonIgnore
    public String processedLevel;

    @Override
    public String toString() {
        return company;
    }

    @Override
    public List<String> searchBy() {
        // Profile is converted from HTML to text so that markup is not matched. Arrays.asList
        // keeps null entries, so callers may receive nulls for missing fields.
        return Arrays.asList(company, website, email, phone, address, Utils.htmlToText(profile));
    }

    @Override
    public FollowBriefcase.FollowType getBookmarkType() {
        return FollowBriefcase.FollowType.sponsor;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public Map<String, Double> getPriority() {
        return priority;
    }

    // Requires level to be non-null, because Arrays.asList on a null array throws
    // NullPointerException. The list is backed by the array.
    public List<String> getLevels() {
        return Arrays.asList(level);
    }

    @Override
    public String getTitle() {
        return company;
    }

    @Override
    public String getSubtitle() {
        return processedLevel;
    }

    @Override
    public String getSubsubtitle() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return Utils.nullSafe(() -> logo.getURL());
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getFeatureId() {
        return featureId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order is owned by SponsorParcelablePlease; CREATOR reads it back the same way.
        SponsorParcelablePlease.writeToParcel(this, dest, flags);
    }
}
