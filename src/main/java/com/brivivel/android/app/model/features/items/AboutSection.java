/*
 * Holds one about section, ordered by its priority map and found by search through its title and
 * content.
 */
package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.android.app.utils.Utils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * One section of an about feature; content is HTML.
 */
public class AboutSection implements SearchableItem, HasPriority {

    public String id;
    public String type = "about-section";
    public String title;
    public String content;
    public Map<String, Double> priority;

    @Override
    public List<String> searchBy() {
        // The content is matched as text rather than markup, so a query hits words and not tags;
        // an entry may be null.
        return Arrays.asList(title, Utils.htmlToText(content));
    }

    @Override
    public Map<String, Double> getPriority() {
        return priority;
    }
}
