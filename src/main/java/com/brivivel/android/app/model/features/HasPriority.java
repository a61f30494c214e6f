package com.brivivel.android.app.model.features;

import java.util.Map;

/**
 * An item ordered by priority: sorting key to position (lower comes first).
 */
public interface HasPriority {

    Map<String, Double> getPriority();
}
