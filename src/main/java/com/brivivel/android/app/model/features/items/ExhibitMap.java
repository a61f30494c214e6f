/*
 * Map image page item: getPageTitle shows the about text, getArgs packs the photo's crop URL, the
 * id and the type into a Bundle under BaseQueryFragment keys, and getPriority exposes the priority
 * map.
 */
package com.brivivel.android.app.model.features.items;

import android.content.Context;
import android.os.Bundle;

import com.brivivel.android.app.fragments.base.BaseQueryFragment;
import com.brivivel.android.app.model.config.Image;
import com.brivivel.android.app.utils.Utils;

import java.util.Map;

public class ExhibitMap implements PagenableItem {

    public Image photo;

    public String about;

    public Map<String, Double> priority;

    public String type;

    public String id;

    public ExhibitMap() {
    }

    @Override
    public String getPageTitle(Context context) {
        return about;
    }

    @Override
    public Bundle getArgs() {
        // The capacity of 3 matches the three entries put below.
        Bundle b = new Bundle(3);
        // The chain through photo and origin goes to Utils.nullSafe as a lambda rather than being
        // evaluated here, since either link may be null.
        b.putString(BaseQueryFragment.PARAM_ARG,
            Utils.nullSafe(() -> photo.origin.cropUrl));
        b.putString(BaseQueryFragment.PARAM_ID, id);
        b.putString(BaseQueryFragment.PARAM_TYPE, type);
        return b;
    }

    @Override
    public Map<String, Double> getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        return "ExhibitMap{" +
                "photo='" + photo + '\'' +
                ", about='" + about + '\'' +
                ", type='" + type + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
