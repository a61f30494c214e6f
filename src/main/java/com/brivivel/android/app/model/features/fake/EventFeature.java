/*
 * Feature built in code for the events list, with its name from a string resource and a fixed icon
 * key.
 */
package com.brivivel.android.app.model.features.fake;

import android.content.Context;

import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.conf4t1583.R;

public class EventFeature extends Feature {

    public EventFeature(Context context) {
        this.name = context.getString(R.string.events);
        this.icon = "events";
    }
}
