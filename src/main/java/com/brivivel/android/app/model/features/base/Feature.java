package com.brivivel.android.app.model.features.base;

import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.WebViewFeature;
import com.brivivel.android.app.model.features.guide.list.AboutFeature;
import com.brivivel.android.app.model.features.guide.list.CompaniesFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.guide.list.StaffFeature;
import com.brivivel.android.app.model.features.guide.page.ExhibitMapFeature;
import com.brivivel.android.app.model.features.guide.page.InteractiveMapFeature;
import com.brivivel.android.app.model.features.guide.page.NewsFeature;
import com.brivivel.android.app.model.features.guide.page.TwitterFeature;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Map;

/**
 * One feature of a config (a guide section, a map, a feed, ...). Its JSON "type" picks the class
 * below; a feature of an unknown type is read as null and dropped by
 * ConfigDetails.postParseValidate. Features are (de)serialized through their fields only, so the
 * item getters of the subclasses stay out of the stored config.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY,
        property = "type", visible = true, defaultImpl = Void.class)
@JsonSubTypes({
        @JsonSubTypes.Type(value = ScheduleFeature.class, name = "feature-schedule"),
        @JsonSubTypes.Type(value = SpeakersFeature.class, name = "feature-speakers"),
        @JsonSubTypes.Type(value = StaffFeature.class, name = "feature-staff"),
        @JsonSubTypes.Type(value = SponsorsFeature.class, name = "feature-sponsors"),
        @JsonSubTypes.Type(value = CompaniesFeature.class, name = "feature-companies"),
        @JsonSubTypes.Type(value = ExhibitorsFeature.class, name = "feature-exhibitors"),
        @JsonSubTypes.Type(value = AboutFeature.class, name = "feature-about"),
        @JsonSubTypes.Type(value = MapFeature.class, name = "feature-maps"),
        @JsonSubTypes.Type(value = NewsFeature.class, name = "feature-news"),
        @JsonSubTypes.Type(value = TwitterFeature.class, name = "feature-twitter"),
        @JsonSubTypes.Type(value = ExhibitMapFeature.class, name = "feature-exhibit-maps"),
        @JsonSubTypes.Type(value = InteractiveMapFeature.class, name = "feature-interactive-maps"),
        @JsonSubTypes.Type(value = WebViewFeature.class, name = "feature-webview")
})
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public abstract class Feature implements HasPriority {

    public String id;
    public String name;
    public String type;
    /** Name of the feature's icon (see FeaturesUtils). */
    public String icon;
    /** Sorting key of the feature's items, such as "manual". */
    public String sorting;
    public Map<String, Double> priority;

    @Override
    public Map<String, Double> getPriority() {
        return priority;
    }

    /**
     * Called once after parsing. Subclasses set up their items after calling this. A feature
     * without an id can not be opened or bookmarked, so it is rejected.
     */
    public void postParseValidate() {
        if (id == null || id.isEmpty()) {
            throw new IllegalStateException("feature of type " + type + " has no id");
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id='" + id + "', name='" + name + "', type='" + type + "'}";
    }
}
