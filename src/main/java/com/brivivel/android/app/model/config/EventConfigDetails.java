/*
 * Configuration details for an event stage: the type is fixed to event, the icon URL is read from
 * the card through Utils.nullSafe, and isSingle always returns false.
 */
package com.brivivel.android.app.model.config;

import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.utils.Utils;

public class EventConfigDetails extends ConfigDetails {

    public final AppStageType type = AppStageType.event;

    public EventCard card;
    public String event;

    @Override
    public AppStageType getType() {
        return type;
    }

    @Override
    public String getEventIcon() {
        return Utils.nullSafe(() -> card.icon.getURL());
    }

    @Override
    public boolean isSingle() {
        return false;
    }
}
