package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.features.items.Speaker;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

// there is no extra data in the 'staff' feature,
// so we can treat it the same way as SpeakersFeature
// the only thing that is different is the JSON field name: 'members' instead
// of 'speakers', and that is taken care of with @JsonProperty
public class StaffFeature extends SpeakersFeature {

    @JsonCreator
    public StaffFeature(
            @JsonProperty("members") List<Speaker> members,
            @JsonProperty("id") String id,
            @JsonProperty("sorting") String sortingString) {
        super(members, id, sortingString);
    }

    /**
     * Sends a later "members" value through the same null handling, id stamping and sorting as
     * speakers.
     */
    @JsonProperty("members")
    public void setMembers(List<Speaker> members) {
        super.setSpeakers(members);
    }
}
