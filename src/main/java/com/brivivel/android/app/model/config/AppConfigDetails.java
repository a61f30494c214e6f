/*
 * Configuration details for an application stage: the type is fixed to application, the icon URL
 * is read from appearance through Utils.nullSafe, and isSingle depends on capacity.
 */
package com.brivivel.android.app.model.config;

import com.brivivel.android.app.model.Ticketing;
import com.brivivel.android.app.utils.Utils;

public class AppConfigDetails extends ConfigDetails {

    public final AppStageType type = AppStageType.application;

    public AppConfigDetails.Capacity capacity;
    public Appearance appearance;
    public String apiKey;
    public Ticketing ticketing;

    @Override
    public AppStageType getType() {
        return type;
    }

    @Override
    public String getEventIcon() {
        return Utils.nullSafe(() -> appearance.icon.getURL());
    }

    @Override
    public boolean isSingle() {
        // A null capacity compares unequal, so it yields false.
        return capacity == Capacity.single;
    }
}
