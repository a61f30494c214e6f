/*
 * Shows each parsed floor plan image as a tab whose page is an ExhibitMapQueryFragment given that
 * image's arguments.
 */
package com.brivivel.android.app.model.features.guide.page;

import com.brivivel.android.app.fragments.base.BaseQueryFragment;
import com.brivivel.android.app.fragments.guide.ExhibitMapQueryFragment;
import com.brivivel.android.app.model.features.base.PagenableFeature;
import com.brivivel.android.app.model.features.items.ExhibitMap;

/**
 * Floor plan images, one tab per image.
 */
public class ExhibitMapFeature extends PagenableFeature<ExhibitMap> {

    @Override
    public Class<? extends BaseQueryFragment> getPageQueryFragment() {
        // Every tab of this feature uses this one fragment class; only the item arguments differ.
        return ExhibitMapQueryFragment.class;
    }
}
