/*
 * Keeps an about feature's sections and hands them out as its items once parsing is done.
 */
package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.AboutSection;
import com.brivivel.android.app.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Text sections about the event (HTML content each).
 */
public class AboutFeature extends Feature implements HasItems<AboutSection> {

    public List<AboutSection> sections = new ArrayList<>();

    @Override
    public void postParseValidate() {
        // The id check runs first, so a feature without an id throws before its sections are
        // touched.
        super.postParseValidate();
        // A JSON null would overwrite the default list, so it is replaced here and getItems
        // callers get a list.
        sections = Utils.emptyIfNull(sections);
    }

    @Override
    public List<AboutSection> getItems() {
        return sections;
    }
}
