package com.brivivel.android.app.model.briefcase.notes;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * An item a note can be tagged with. A note stores the whole item; its own "type" field picks the
 * class when the note is read back.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY,
        property = "type", visible = true)
@JsonSubTypes({
        @JsonSubTypes.Type(value = Attendee.class, name = "attendee"),
        @JsonSubTypes.Type(value = Speaker.class, name = "speaker"),
        @JsonSubTypes.Type(value = Sponsor.class, name = "sponsor"),
        @JsonSubTypes.Type(value = Exhibitor.class, name = "exhibitor"),
        @JsonSubTypes.Type(value = Place.class, name = "place"),
        @JsonSubTypes.Type(value = Session.class, name = "schedule-session"),
})
public interface Taggable {

    String getId();

    String getTitle();

    String getIconUrl();
}
