package com.brivivel.android.app.data;

/**
 * An item of a guide feature: it knows its own type and the id of the feature that holds it.
 */
public interface GuideItem extends Identifiable {

    String getType();

    String getFeatureId();
}
