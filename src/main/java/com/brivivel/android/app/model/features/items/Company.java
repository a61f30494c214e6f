/*
 * Sponsor variant that maps company JSON keys onto Sponsor fields: "name" to company,
 * "description" to profile, and "category" to the level id array that SponsorsFeature resolves.
 */
package com.brivivel.android.app.model.features.items;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Company extends Sponsor {

    @Override
    @JsonProperty("name")
    public void setName(String name) {
        company = name;
    }

    @Override
    @JsonProperty("description")
    public void setDescription(String profile) {
        this.profile = profile;
    }

    @Override
    @JsonProperty("category")
    public void setCategory(String[] categories) {
        level = categories;
    }
}
