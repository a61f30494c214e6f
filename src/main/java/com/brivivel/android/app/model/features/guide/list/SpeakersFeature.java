/*
 * Holds speakers parsed from JSON. Each non-null list passed through setSpeakers is tagged with
 * this feature's id and sorted by the priority comparator for the current sorting key, while null
 * becomes an empty list. The constructor and the "speakers" setter share that path, and the stored
 * list is served as items, as bookmarkable items and as a copied taggable list.
 */
package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.HasTaggableItems;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.utils.DataUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpeakersFeature extends Feature
        implements BookmarkableFeature<Speaker>,
        HasItems<Speaker>,
        HasTaggableItems {

    public List<Speaker> speakers = Collections.emptyList();
    public List<Group> groups = Collections.emptyList();

    @JsonCreator
    public SpeakersFeature(
            @JsonProperty("speakers") List<Speaker> speakers,
            @JsonProperty("id") String id,
            @JsonProperty("sorting") String sortingString) {

        // id and sorting must be assigned before setSpeakers, which reads both to stamp featureId
        // and to build the comparator.
        this.id = id;
        this.sorting = sortingString;

        setSpeakers(speakers);
    }

    @JsonProperty("speakers")
    public void setSpeakers(List<Speaker> speakers) {
        if (speakers == null) {
            // Null maps to the shared immutable empty list, so no tagging or sorting happens, and
            // any later add on it would throw.
            this.speakers = Collections.emptyList();
        } else {
            this.speakers = speakers;
            for (Speaker speaker : this.speakers) {
                speaker.featureId = this.id;
            }
            // This sorts the caller's list itself, since it is the same object now stored in
            // speakers.
            Collections.sort(speakers, new DataUtils.PriorityComparator(sorting));
        }
    }

    @Override
    public List<Speaker> getItems() {
        return speakers;
    }

    @Override
    public List<Speaker> getBookmarkableItems() {
        return speakers;
    }

    @Override
    public List<Taggable> getTaggableItems() {
        return (speakers == null)
                ? Collections.<Taggable>emptyList()
                : new ArrayList<Taggable>(speakers);
    }
}
