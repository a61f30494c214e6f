/*
 * Stores app settings in SharedPreferences: the stage config as JSON, its snapshot number kept as
 * the app version, a device id and login credentials. One editor is made in the constructor and
 * reused by every save, and each save ends with apply. The constructor does not set the JSON
 * mapper; the members injector fills it in afterwards, so config reads and writes need that step
 * first.
 */
package com.brivivel.android.app.persistance;

import android.content.SharedPreferences;

import com.brivivel.android.app.model.config.AppStageConfig;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import timber.log.Timber;

public class PersistanceManager {

    private static final String APP_CONFIG = "app_config";
    private static final String APP_VERSION = "APP_VERSION";
    private static final String DEVICE_ID = "deviceId";

    protected ObjectMapper mapper;

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    public PersistanceManager(SharedPreferences preferences) {
        this.preferences = preferences;
        editor = preferences.edit();
    }

    public int getCurrentApplicationVersion() {
        // Returns 0 until saveApplicationConfig has stored a snapshot, since nothing else writes
        // this key.
        return preferences.getInt(APP_VERSION, 0);
    }
    
    public AppStageConfig getAppConfig() {
        AppStageConfig config;
        try {
            final String configJson = preferences.getString(APP_CONFIG, null);
            config = mapper.readValue(configJson, AppStageConfig.class);
            config.postParseValidate();
        } catch (Exception e) {
            Timber.e(e, "deserialize error");
            config = null;
        }
        return config;
    }

    public void saveApplicationConfig(AppStageConfig appStageConfig) {
        try {
            // The JSON and its snapshot go into one edit and are applied together; if
            // serialization throws, neither is put.
            editor.putString(APP_CONFIG, mapper.writeValueAsString(appStageConfig))
                    .putInt(APP_VERSION, appStageConfig.snapshot)
                    .apply();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    public String getDeviceId() {
        return preferences.getString(DEVICE_ID, null);
    }

    public void saveDeviceId(String deviceId) {
        editor.putString(DEVICE_ID, deviceId).apply();
    }

    public void saveLoginCredentials(String login, String password) {
        editor.putString("login", login).putString("password", password).apply();
    }

    public String getLogin() {
        return preferences.getString("login", null);
    }

    public String getPassword() {
        return preferences.getString("password", null);
    }
}
