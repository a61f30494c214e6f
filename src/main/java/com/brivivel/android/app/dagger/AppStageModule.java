package com.brivivel.android.app.dagger;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivel.android.app.utils.AppMetadataHelper;

/**
 * Bindings of one app stage: an app, and one of its events or none (app level).
 */
public class AppStageModule {

    private final String appId;
    private final String eventId;

    public AppStageModule(String appId, String eventId) {
        this.appId = appId;
        this.eventId = eventId;
    }

    public String provideAppId() {
        return appId;
    }

    /**
     * The app's key on the server is its id.
     */
    public String provideApiKey() {
        return appId;
    }

    /**
     * The event, or the app itself at app level.
     */
    public String provideAppStageId(String appId) {
        return eventId != null ? eventId : appId;
    }

    public Boolean provideIsSingle(AppMetadataHelper appMetadataHelper) {
        return appMetadataHelper.isSingle();
    }

    /**
     * A single-event app has one event, keyed "s_" + app id; otherwise the stage's event, null at
     * app level.
     */
    public String provideEventId(boolean isSingle, String appId) {
        return isSingle ? "s_" + appId : eventId;
    }

    public String provideBriefcaseEventId(String appStageId, String appId, Boolean isSingle) {
        return isSingle ? "s_" + appId : appStageId;
    }

    /**
     * Preferences of the whole app.
     */
    public SharedPreferences provideAppSharedPrefs(Context context, String appId) {
        return context.getSharedPreferences("storate_" + appId, Context.MODE_PRIVATE);
    }

    /**
     * Preferences of this stage; LogoutActivity clears them by the same name.
     */
    public SharedPreferences providePreferences(Context context, String appId) {
        return context.getSharedPreferences(String.format("storate_%s_%s", appId, eventId), Context.MODE_PRIVATE);
    }
}
