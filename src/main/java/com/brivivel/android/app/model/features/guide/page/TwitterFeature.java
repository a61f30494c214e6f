/*
 * Lists Twitter queries as tabs, each page a TwitterQueryFragment given the item's query, id and
 * type.
 */
package com.brivivel.android.app.model.features.guide.page;

import com.brivivel.android.app.fragments.base.BaseQueryFragment;
import com.brivivel.android.app.fragments.guide.TwitterQueryFragment;
import com.brivivel.android.app.model.features.base.PagenableFeature;
import com.brivivel.android.app.model.features.items.TwitterItem;

/**
 * Twitter searches or user timelines, one tab per query.
 */
public class TwitterFeature extends PagenableFeature<TwitterItem> {

    @Override
    public Class<? extends BaseQueryFragment> getPageQueryFragment() {
        // The query reaches this fragment as its main argument through TwitterItem.getArgs.
        return TwitterQueryFragment.class;
    }
}
