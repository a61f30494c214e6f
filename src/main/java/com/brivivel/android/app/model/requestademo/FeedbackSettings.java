/*
 * Holds per-event feedback feature flags read from JSON and resolves each flag for a given content
 * type and item. The four public methods share one fallback lookup: a value keyed by content type
 * wins, then a default keyed by item id, then the shared "default" entry, and finally true. Every
 * map starts empty, so a flag missing from the JSON resolves to true.
 */
package com.brivivel.android.app.model.requestademo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.Map;

public class FeedbackSettings {

    /**
     * Key in a defaults map whose entry applies to any item without its own entry.
     */
    private static final String DEFAULT = "default";

    /**
     * Keyed by content type; each pair of maps below follows the same split, with the defaults map
     * keyed by item id instead.
     */
    @JsonProperty("ratings_show_average")
    public Map<String, Boolean> showAverage = Collections.emptyMap();

    @JsonProperty("ratings_show_average_defaults")
    public Map<String, Boolean> showAverageDefaults = Collections.emptyMap();

    @JsonProperty("ratings_allow_reviews")
    public Map<String, Boolean> allowReview = Collections.emptyMap();

    @JsonProperty("ratings_allow_reviews_defaults")
    public Map<String, Boolean> allowReviewDefaults = Collections.emptyMap();

    @JsonProperty("ratings_allow_stars")
    public Map<String, Boolean> allowStars = Collections.emptyMap();

    @JsonProperty("ratings_allow_stars_defaults")
    public Map<String, Boolean> allowStarsDefaults = Collections.emptyMap();

    @JsonProperty("ratings_allow_anonymous_reviews")
    public Map<String, Boolean> allowAnonymous = Collections.emptyMap();

    @JsonProperty("ratings_allow_anonymous_reviews_defaults")
    public Map<String, Boolean> allowAnonymousDefaults = Collections.emptyMap();

    // Looks up the value, then the item default, then the global default, else true.
    private static boolean get(Map<String, Boolean> values,
                               Map<String, Boolean> defaults,
                               String contentType,
                               String itemId) {
        // Null means no entry, so a stored false stops the search here. With values {"post":
        // false} and contentType "post", this returns false without reading defaults. With values
        // empty and defaults {"default": false}, the result is false.
        Boolean val = values.get(contentType);
        if (val == null) {
            val = defaults.get(itemId);
            if (val == null) {
                val = defaults.get(DEFAULT);
                if (val == null) {
                    val = true;
                }
            }
        }

        return val;
    }

    /**
     * Each public method pairs one value map with its defaults map.
     */
    public boolean showAverage(String contentType, String itemId) {
        return get(showAverage, showAverageDefaults, contentType, itemId);
    }

    public boolean allowReview(String contentType, String itemId) {
        return get(allowReview, allowReviewDefaults, contentType, itemId);
    }

    public boolean allowStars(String contentType, String itemId) {
        return get(allowStars, allowStarsDefaults, contentType, itemId);
    }

    public boolean allowAnonymous(String contentType, String itemId) {
        return get(allowAnonymous, allowAnonymousDefaults, contentType, itemId);
    }

}
