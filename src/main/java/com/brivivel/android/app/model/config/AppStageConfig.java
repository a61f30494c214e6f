package com.brivivel.android.app.model.config;

/**
 * One config snapshot (hub.snapshot.fetch): its version and its data.
 */
public class AppStageConfig {

    public int snapshot;

    public ConfigDetails data;

    /**
     * Must run after every parse, before the config is used.
     */
    public void postParseValidate() {
        if (data == null) {
            throw new IllegalStateException("config snapshot " + snapshot + " has no data");
        }
        data.postParseValidate();
    }
}
