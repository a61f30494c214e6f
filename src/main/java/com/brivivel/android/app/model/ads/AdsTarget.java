package com.brivivel.android.app.model.ads;

import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A guide item an ad can promote. The item's own "type" field picks the class, so a target read
 * back from JSON (an ad's default target, or an ad passed between screens as JSON) keeps its kind.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY,
        property = "type", visible = true)
@JsonSubTypes({
        @JsonSubTypes.Type(value = Speaker.class, name = "speaker"),
        @JsonSubTypes.Type(value = Sponsor.class, name = "sponsor"),
        @JsonSubTypes.Type(value = Exhibitor.class, name = "exhibitor"),
})
public interface AdsTarget {

    String getId();

    String getType();

    String getTitle();

    String getSubtitle();

    String getSubsubtitle();

    String getIconUrl();
}
