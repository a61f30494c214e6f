/*
 * Reads a sponsor-style list that may arrive under either a "companies" or a "sponsors" key, hands
 * the chosen list and the "categories" levels to SponsorsFeature, and writes the list back out
 * under "companies".
 */
package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.features.items.Sponsor;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CompaniesFeature extends SponsorsFeature {

    @JsonCreator
    public CompaniesFeature(
            @JsonProperty("companies") List<Sponsor> companies,
            @JsonProperty("sponsors") List<Sponsor> sponsors,
            @JsonProperty("categories") List<SponsorsFeature.Level> levels,
            @JsonProperty("icon") String iconResName,
            @JsonProperty("sorting") String sortingString) {

        super(chooseOne(companies, sponsors),
                levels,
                iconResName,
                sortingString);
    }

    @JsonProperty("companies")
    public List<Sponsor> getCompanies() {
        return sponsors;
    }

    /**
     * A non-null companies list wins even when empty: companies = [] with sponsors = [s1] yields
     * [], and sponsors is used only when companies is null.
     */
    private static List<Sponsor> chooseOne(List<Sponsor> companies, List<Sponsor> sponsors) {
        return companies != null ? companies : sponsors;
    }
}
