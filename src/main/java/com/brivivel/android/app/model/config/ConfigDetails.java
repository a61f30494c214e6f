package com.brivivel.android.app.model.config;

import com.brivivel.android.app.model.features.base.Feature;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * The "data" of a config snapshot. Its "type" picks the kind: "application" for an app (single
 * event or many events), "event" for one event of a multi-event app.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(value = AppConfigDetails.class, name = "application"),
        @JsonSubTypes.Type(value = EventConfigDetails.class, name = "event")
})
public abstract class ConfigDetails {

    public enum AppStageType {
        application,
        event
    }

    /**
     * How many events an application holds.
     */
    public enum Capacity {
        single,
        multiple
    }

    public List<Feature> features = new ArrayList<>();

    public abstract AppStageType getType();

    @JsonIgnore
    public abstract String getEventIcon();

    @JsonIgnore
    public abstract boolean isSingle();

    /**
     * True for an event config and for a single-event application.
     */
    @JsonIgnore
    public boolean isEventOrSingleEvent() {
        return getType() == AppStageType.event || isSingle();
    }

    /**
     * True when the app (or the event's card) sells or checks tickets through Eventbrite.
     */
    public boolean hasEventbrite() {
        if (getType() == AppStageType.application) {
            return ((AppConfigDetails) this).ticketing != null;
        } else {
            EventConfigDetails event = (EventConfigDetails) this;
            return event.card != null && event.card.hasEventbrite();
        }
    }

    /**
     * The first feature with this id, or null.
     */
    public Feature getFeatureById(String id) {
        for (Feature feature : features) {
            if (feature.id != null && feature.id.equals(id)) {
                return feature;
            }
        }
        return null;
    }

    /**
     * The features that are instances of clazz (subclasses included), in config order.
     */
    @SuppressWarnings("unchecked")
    public <T extends Feature> List<T> getFeaturesByClass(Class<T> clazz) {
        List<T> result = new ArrayList<>();
        for (Feature feature : features) {
            if (clazz.isInstance(feature)) {
                result.add((T) feature);
            }
        }
        return result;
    }

    /**
     * Drops features of unknown type (read as null) and features that fail their own validation,
     * and lets every other feature set itself up.
     */
    public void postParseValidate() {
        List<Feature> valid = new ArrayList<>();
        if (features != null) {
            for (Feature feature : features) {
                if (feature == null) {
                    continue;
                }
                try {
                    feature.postParseValidate();
                    valid.add(feature);
                } catch (RuntimeException e) {
                    Timber.e(e, "dropping invalid feature %s", feature.id);
                }
            }
        }
        features = valid;
    }
}
