/*
 * Maps a feature's icon name to an app drawable through a fixed table filled once in a static
 * block. Both lookups end in the string overload, and any unmatched case returns the default
 * feature icon.
 */
package com.brivivel.android.app.utils;

import android.content.Context;

import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.conf4t1583.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The drawable of a feature's icon name (Feature.icon, such as "schedule"); unknown or missing
 * names get the default feature icon.
 */
public class FeaturesUtils {

    private static final Map<String, Integer> ICONS = new HashMap<>();

    static {
        ICONS.put("about", R.drawable.ic_feature_about);
        ICONS.put("attendee", R.drawable.ic_feature_attendee);
        ICONS.put("companies", R.drawable.ic_feature_companies);
        ICONS.put("eventbrite", R.drawable.ic_feature_eventbrite);
        ICONS.put("eventcode", R.drawable.ic_feature_eventcode);
        ICONS.put("events", R.drawable.ic_feature_events);
        ICONS.put("exhibit_maps", R.drawable.ic_feature_exhibit_maps);
        ICONS.put("exhibitors", R.drawable.ic_feature_exhibitors);
        ICONS.put("interactive_maps", R.drawable.ic_feature_interactive_maps);
        ICONS.put("maps", R.drawable.ic_feature_maps);
        ICONS.put("news", R.drawable.ic_feature_news);
        ICONS.put("schedule", R.drawable.ic_feature_schedule);
        ICONS.put("speakers", R.drawable.ic_feature_speakers);
        ICONS.put("sponsors", R.drawable.ic_feature_sponsors);
        ICONS.put("staff", R.drawable.ic_feature_staff);
        ICONS.put("timeline", R.drawable.ic_feature_timeline);
        ICONS.put("twitter", R.drawable.ic_feature_twitter);
        ICONS.put("webview", R.drawable.ic_feature_webview);
    }

    private FeaturesUtils() {
    }

    public static int getIconResource(Context context, Feature feature) {
        // A null feature is passed on as a null name, which yields the default icon.
        return getIconResource(context, feature != null ? feature.icon : null);
    }

    public static int getIconResource(Context context, String iconName) {
        // The name is trimmed and lower-cased before the lookup, so " Schedule " finds the
        // schedule icon.
        final Integer icon = iconName != null ? ICONS.get(iconName.trim().toLowerCase()) : null;
        // Unknown names and a null name both get ic_feature_default, so callers always receive a
        // usable drawable.
        return icon != null ? icon : R.drawable.ic_feature_default;
    }
}
