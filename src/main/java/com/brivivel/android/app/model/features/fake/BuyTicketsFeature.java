/*
 * Feature built in code rather than parsed: it keeps the external event id it is given, takes its
 * name from a string resource and uses a fixed icon key.
 */
package com.brivivel.android.app.model.features.fake;

import android.content.Context;

import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.conf4t1583.R;

public class BuyTicketsFeature extends Feature {

    public final String mEventbriteEventId;

    public BuyTicketsFeature(String eventId, Context context) {
        this.mEventbriteEventId = eventId;
        this.name = context.getString(R.string.buy_ticket);
        this.icon = "eventbrite";
    }
}
