/*
 * Holds an exhibitor list parsed from JSON and sorts it by priority under the feature's sorting
 * key as soon as it is built. After parsing, postParseValidate stamps each exhibitor with this
 * feature's id so items can point back to their feature. The same sorted list is then served as
 * items and bookmarkable items, and copied for tagging.
 */
package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.HasTaggableItems;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExhibitorsFeature extends Feature
        implements BookmarkableFeature<Exhibitor>,
        HasItems<Exhibitor>,
        HasTaggableItems {

    public List<Exhibitor> exhibitors;
    public List<Group> categories;

    @JsonCreator
    public ExhibitorsFeature(
            @JsonProperty("exhibitors") List<Exhibitor> exhibitors,
            @JsonProperty("sorting") String sorting,
            @JsonProperty("id") String id) {

        this.id = id;
        this.sorting = sorting;
        this.exhibitors = Utils.emptyIfNull(exhibitors);

        // Sorts in place with the comparator built from sorting, so the stored order is fixed here
        // and is not recomputed later.
        Collections.sort(this.exhibitors, new DataUtils.PriorityComparator(sorting));
    }

    @Override
    public void postParseValidate() {
        super.postParseValidate();
        for (Exhibitor exhibitor : exhibitors) {
            exhibitor.featureId = this.id;
        }
    }

    @Override
    public List<Exhibitor> getItems() {
        return exhibitors;
    }

    @Override
    public List<Exhibitor> getBookmarkableItems() {
        return exhibitors;
    }

    @Override
    public List<Taggable> getTaggableItems() {
        // Returns a fresh copy, so callers can change the taggable list without reordering or
        // shrinking exhibitors.
        return new ArrayList<Taggable>(exhibitors);
    }
}
