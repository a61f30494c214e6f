/*
 * Turns each news feed into a tab, and every tab opens a NewsQueryFragment with that feed's
 * arguments.
 */
package com.brivivel.android.app.model.features.guide.page;

import com.brivivel.android.app.fragments.base.BaseQueryFragment;
import com.brivivel.android.app.fragments.guide.NewsQueryFragment;
import com.brivivel.android.app.model.features.base.PagenableFeature;
import com.brivivel.android.app.model.features.items.NewsItem;

/**
 * News feeds, one tab per feed.
 */
public class NewsFeature extends PagenableFeature<NewsItem> {

    @Override
    public Class<? extends BaseQueryFragment> getPageQueryFragment() {
        // NewsItem.getArgs passes the feed url as this fragment's main argument.
        return NewsQueryFragment.class;
    }
}
