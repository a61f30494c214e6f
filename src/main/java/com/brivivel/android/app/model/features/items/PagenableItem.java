package com.brivivel.android.app.model.features.items;

import android.content.Context;
import android.os.Bundle;

import com.brivivel.android.app.model.features.HasPriority;
import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * One page of a PagenableFeature: its tab title and the arguments of its query fragment.
 */
public interface PagenableItem extends HasPriority {

    String getPageTitle(Context context);

    /**
     * Built on each call; not part of the item's JSON.
     */
    @JsonIgnore
    Bundle getArgs();
}
