package com.brivivel.android.app.model.briefcase;

import java.util.Map;

/**
 * A session coach mark, as other clients save it. This app does not read its attributes; they are
 * kept as they came, so syncing writes them back unchanged.
 */
public class CouchmarkBriefcase extends Briefcase<Map<String, Object>> {

    public static final String TYPE = "session:couchmark";

    public final String type = TYPE;
}
