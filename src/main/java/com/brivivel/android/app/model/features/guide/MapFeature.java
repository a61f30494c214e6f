/*
 * Map feature holding places and the groups they belong to, built by Jackson through the annotated
 * constructor, which passes both lists through Utils.emptyIfNull. After parsing, postParseValidate
 * must run to stamp each place with the feature id, sort the places, assign pin icons to groups,
 * link each place to its group and sort the groups. Every step changes the shared places and
 * groups lists in place, and the getters return those same lists.
 */
package com.brivivel.android.app.model.features.guide;

import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.HasTaggableItems;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func2;

import timber.log.Timber;

/**
 * A map feature with places and the groups they belong to.
 */
public class MapFeature extends Feature implements BookmarkableFeature<Place>, HasItems<Place>,
        HasTaggableItems {

    /**
     * Puts the uncategorized group last and orders the others by name, e.g. "Food", uncategorized,
     * "Bars" sort to "Bars", "Food", uncategorized.
     */
    public static final Func2<Group, Group, Integer> GROUPS_SORT_FUNC = (g1, g2) -> {

        if (g1.id.equals(Group.ID_UNCATEGORIZED)) {
            return 1; // move to the end of the list
        } else if (g2.id.equals(Group.ID_UNCATEGORIZED)) {
            return -1;
        } else {
            return g1.name.compareTo(g2.name);
        }
    };

    public final List<Place> places;

    public final List<Group> groups;

    @JsonCreator
    public MapFeature(@JsonProperty("places") List<Place> places,
                      @JsonProperty("groups") List<Group> groups,
                      @JsonProperty("sorting") String sortPriority) {
        this.places = Utils.emptyIfNull(places);
        this.groups = Utils.emptyIfNull(groups);
        this.sorting = sortPriority;
    }

    @Override
    public void postParseValidate() {
        super.postParseValidate();

        // The group icons are set before the groups are sorted, and linking matches groups by id,
        // so it does not depend on the group order.
        setupPlaces();
        setupGroupIcons();
        setupGroups();
        sortGroups();
    }

    private void setupPlaces() {
        for(Place place : this.places) {
            // Copies this feature's id onto each place, so the place can point back to the feature
            // that owns it.
            place.featureId = this.id;
        }
        // sort with priority set in feature object
        Collections.sort(this.places, new DataUtils.PriorityComparator(this.sorting));
    }

    private void sortGroups() {
        // The method reference adapts the Func2 to the Comparator that Collections.sort expects.
        Collections.sort(groups, GROUPS_SORT_FUNC::call);
    }

    private void setupGroupIcons() {
        for (Group group : groups) {
            group.iconId = DataUtils.getPinDrawableFromGroup(group);
        }
    }

    private void setupGroups() {
        try {
            // If two groups share an id, the later one overwrites the earlier in this map.
            Map<String, Group> groupsMap = new HashMap<>();

            for (Group g : groups) {
                groupsMap.put(g.id, g);
            }

            for (Place place : places) {
                // Places with no group id, or with an id that matches no group, stay ungrouped and
                // get no placeholder.
                if (place.getGroupId() != null) {
                    Group group = groupsMap.get(place.getGroupId());

                    if (group != null) {
                        place.setPlaceGroup(group);
                        // add group name as placeholder data for icon
                        place.placeholderIcon = group.name;
                    }
                }
            }

        } catch (Exception e) {
            // Any exception stops the remaining linking; places handled before it keep their
            // groups.
            Timber.e(e, "can not setup groups for places");
        }
    }

    @Override
    public List<Place> getBookmarkableItems() {
        return places;
    }

    @Override
    public List<Place> getItems() {
        return places;
    }

    @Override
    public List<Taggable> getTaggableItems() {
        // The raw cast copies the places into a new list, so changing the result does not change
        // places.
        return (List) new ArrayList<>(places);
    }
}
