package com.brivivel.android.app.model.features.items;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.brivivel.android.app.fragments.base.BaseQueryFragment;

import java.util.Map;

/**
 * One tab of a Twitter feature: a search text, or "@name" for a user's timeline.
 */
public class TwitterItem implements PagenableItem {

    public String id;
    public String type = "twitter-query";
    public String title;
    public String query;
    public Map<String, Double> priority;

    /**
     * The title, or the query itself when the item has no title.
     */
    @Override
    public String getPageTitle(Context context) {
        return TextUtils.isEmpty(title) ? query : title;
    }

    @Override
    public Bundle getArgs() {
        Bundle b = new Bundle(3);
        b.putString(BaseQueryFragment.PARAM_ARG, query);
        b.putString(BaseQueryFragment.PARAM_ID, id);
        b.putString(BaseQueryFragment.PARAM_TYPE, type);
        return b;
    }

    @Override
    public Map<String, Double> getPriority() {
        return priority;
    }
}
