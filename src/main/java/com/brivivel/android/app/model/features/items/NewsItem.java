/*
 * Describes one news feed tab: its title is the tab label, and its arguments tell the query
 * fragment which feed url to load.
 */
package com.brivivel.android.app.model.features.items;

import android.content.Context;
import android.os.Bundle;

import com.brivivel.android.app.fragments.base.BaseQueryFragment;

import java.util.Map;

/**
 * One feed of a news feature; its page loads the feed at url.
 */
public class NewsItem implements PagenableItem {

    public String id;
    public String type = "news-feed";
    public String title;
    public String url;
    public Map<String, Double> priority;

    @Override
    public String getPageTitle(Context context) {
        return title;
    }

    @Override
    public Bundle getArgs() {
        // A capacity of 3 fits the three keys below, and a new Bundle is built on every call.
        Bundle b = new Bundle(3);
        // The feed url is the fragment's main argument, while id and type identify the item.
        b.putString(BaseQueryFragment.PARAM_ARG, url);
        b.putString(BaseQueryFragment.PARAM_ID, id);
        b.putString(BaseQueryFragment.PARAM_TYPE, type);
        return b;
    }

    @Override
    public Map<String, Double> getPriority() {
        return priority;
    }
}
