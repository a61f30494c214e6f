package com.brivivel.android.app.model.briefcase;

import java.util.Map;

/**
 * A read mark of notifications, as other clients save it. This app does not read its attributes;
 * they are kept as they came, so syncing writes them back unchanged.
 */
public class NotificationReadBriefcase extends Briefcase<Map<String, Object>> {

    public static final String TYPE = "nc:read";

    public final String type = TYPE;
}
