/*
 * Exhibitor entry parsed from JSON that plugs into bookmarks, guide lists, ads targeting, tagging,
 * priority ordering and search through its interfaces, and travels as a Parcelable. Parceling is
 * delegated to ExhibitorParcelablePlease, which reads and writes the fields in one fixed order.
 * featureId is filled in by the owning feature after parsing.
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
import com.brivivel.android.app.utils.Utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Exhibitor implements Parcelable, Bookmarkable, GuideItem, AdsTarget, Taggable, HasPriority, SearchableItem {

    public String company;
    public String profile;
    public String address;
    public String phone;
    /**
     * This default stays when JSON gives no type; reading from a parcel always replaces it, even
     * with null.
     */
    public String type = "exhibitor";
    public String website;
    public String email;
    public String booth;
    public String google;
    public String id;
    public String linkedin;
    public String twitter;
    public String facebook;

    public String featureId;

    public Image logo;

    public Map<String, Double> priority;

    public String[] category;

    public List<FileItem> files;

    public Exhibitor() {
    }

    /**
     * Searches six fields, converting the HTML profile to text first; entries can be null, and
     * booth, category and social links are not searched.
     */
    @Override
    public List<String> searchBy() {
        return Arrays.asList(
                Utils.htmlToText(profile),
                phone,
                address,
                website,
                email,
                company);
    }

    @Override
    public FollowBriefcase.FollowType getBookmarkType() {
        return FollowBriefcase.FollowType.exhibitor;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public Map<String, Double> getPriority() {
        return priority;
    }

    public List<String> getCategories() {
        // The result is never null: an empty list when there are no categories, otherwise a
        // fixed-size view over the array, so set writes through to category while add or remove
        // throws.
        return category == null ? Collections.<String>emptyList() : Arrays.asList(category);
    }

    @Override
    public String getTitle() {
        return company;
    }

    @Override
    public String getSubtitle() {
        return booth;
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

    /**
     * Builds an empty Exhibitor and lets the helper fill it, reading fields in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<Exhibitor> CREATOR = new Parcelable.Creator<Exhibitor>() {
        public Exhibitor createFromParcel(Parcel in) {
            Exhibitor instance = new Exhibitor();
            ExhibitorParcelablePlease.readFromParcel(instance, in);
            return instance;
        }

        @Override
        public Exhibitor[] newArray(int size) {
            return new Exhibitor[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ExhibitorParcelablePlease.writeToParcel(this, dest, flags);
    }
}
