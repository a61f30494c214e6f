/*
 * Holds sponsors and sponsor levels parsed from JSON; both lists fall back to Utils.emptyIfNull,
 * and sponsors are sorted by priority at construction. postParseValidate then links each sponsor
 * to a level name by id and stamps the feature id, so it must run after both lists are set. Items,
 * bookmarkable items and the taggable copy all come from the same sorted sponsors list.
 */
package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.android.app.model.features.HasTaggableItems;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SponsorsFeature extends Feature
        implements BookmarkableFeature<Sponsor>,
        HasItems<Sponsor>,
        HasTaggableItems {

    public final List<Level> levels;
    public final List<Sponsor> sponsors;

    @JsonCreator
    public SponsorsFeature(@JsonProperty("sponsors") List<Sponsor> allSponsors,
                           @JsonProperty("levels") List<Level> sponsorsLevels,
                           @JsonProperty("id") String id,
                           @JsonProperty("sorting") String sorting) {

        this.id = id;
        this.sorting = sorting;

        levels = Utils.emptyIfNull(sponsorsLevels);
        sponsors = Utils.emptyIfNull(allSponsors);

        Collections.sort(sponsors, new DataUtils.PriorityComparator(sorting));
    }

    @Override
    public void postParseValidate() {
        super.postParseValidate();
        setupSponsorLevels();

        for (Sponsor sponsor : sponsors) {
            sponsor.featureId = this.id;
        }
    }

    @Override
    public List<Sponsor> getItems() {
        return sponsors;
    }

    @Override
    public List<Sponsor> getBookmarkableItems() {
        return sponsors;
    }

    /**
     * Builds the id lookup first, then resolves each sponsor's array of level ids to a display
     * name stored in processedLevel.
     */
    private void setupSponsorLevels() {
        Map<String, Level> levelsById = new HashMap<>();

        // map levels by ID
        for (Level level : levels) {
            // If two levels share an id, the later one in the list replaces the earlier one in the
            // map.
            levelsById.put(level.id, level);
        }

        // set them to the sponsors
        for (Sponsor sponsor : sponsors) {

            if (sponsor.level == null) {
                continue;
            }

            // Every matching id overwrites processedLevel, so the last match wins: ids [gold, x,
            // silver] with gold and silver defined give silver's name, and a sponsor with no match
            // keeps its previous processedLevel.
            for (String levelId : sponsor.level) {
                if (levelId == null) {
                    continue;
                }
                Level level = levelsById.get(levelId);
                // a sponsor might specify a non-existent level id,
                // so (level == null) is okay
                if (level != null) {
                    sponsor.processedLevel = level.name;
                }
            }
        }
    }

    @Override
    public List<Taggable> getTaggableItems() {
        return new ArrayList<Taggable>(sponsors);
    }

    /**
     * Sponsor level read from JSON; id is what sponsors reference, and name is what
     * setupSponsorLevels copies onto them.
     */
    public static class Level implements HasPriority {

        public String id;
        public String name;
        public String type;

        public Map<String, Double> priority;

        @Override
        public Map<String, Double> getPriority() {
            return priority;
        }
    }
}
