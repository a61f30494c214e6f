package com.brivivel.android.app.model.features.fake;

import android.content.Context;

import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.conf4t1583.R;

/**
 * The left menu's entry for my conversations (ConverstationsFragment). Built in code, not parsed.
 */
public class ConversationsFeature extends Feature {

    public ConversationsFeature(Context context) {
        this.name = context.getString(R.string.conversations);
        this.icon = "conversations";
    }
}
