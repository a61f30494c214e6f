package com.brivivel.android.app.model.timeline;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.providers.timeline.SendingStatus;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A timeline content item as timeline.fetch returns it. The subclass comes from the item's own
 * "type" field, which each subclass also writes, so lists stored without type ids read back. An
 * unknown type reads as null.
 */
@JsonTypeInfo(defaultImpl = Void.class, use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true)
@JsonSubTypes({
        @JsonSubTypes.Type(value = TimeLinePost.class, name = "post"),
        @JsonSubTypes.Type(value = TimeLinePhoto.class, name = "photo"),
        @JsonSubTypes.Type(value = TimeLineDisplayGroup.class, name = "display-group"),
})
public abstract class AbstractTimeLineContentItem implements TimeLineItem, Identifiable {

    public String id;
    public String rev;

    /**
     * Client-side only: the sending state of an item created on this device.
     */
    @JsonIgnore
    public SendingStatus status;

    /**
     * Client-side only: true for an item created on this device and not yet loaded from the
     * server.
     */
    @JsonIgnore
    public boolean fake;

    @Override
    public String getId() {
        return id;
    }

    /**
     * The entry shown for this item; for a photo group, its first photo's entry.
     */
    @JsonIgnore
    public abstract AbstractTimeLineContentEntry getContent();
}
