package com.brivivel.android.app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.model.AppInfo;
import com.brivivel.conf4t1583.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * What the build says about the app itself: its name and icon (the manifest's), whether it holds
 * one event or many, whether it is a social app or a guide, its splash image, and its access
 * settings. These are resources of the build: res/values/app_metadata.xml and
 * res/raw/builder_app_info.json.
 */
public class AppMetadataHelper {

    private final Context context;
    private final String appId;
    private final ObjectMapper mapper;

    private AppInfo appInfo;

    @Inject
    public AppMetadataHelper(Context context, @AppId String appId, ObjectMapper mapper) {
        this.context = context;
        this.appId = appId;
        this.mapper = mapper;
    }

    /**
     * True for an app of one event, false for an app that lists several events.
     */
    public boolean isSingle() {
        return context.getResources().getBoolean(R.bool.builder_is_single);
    }

    /**
     * True for a social app (timeline, people, chat), false for a guide.
     */
    public boolean isSocial() {
        return context.getResources().getBoolean(R.bool.builder_is_social);
    }

    public String getApplicationName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The resource id of the app's icon, 0 when the manifest names none.
     */
    public int getApplicationIcon() {
        return context.getApplicationInfo().icon;
    }

    public Drawable getApplicationIconDrawable() {
        return context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
    }

    /**
     * The splash image's URL, empty when the app shows its bundled splash.
     */
    public String getSplashUrl() {
        return context.getString(R.string.builder_splash_url);
    }

    /**
     * The access settings (password protection), null when the build has none or they can't be
     * read.
     */
    public synchronized AppInfo.Settings getAppSettings() {
        if (appInfo == null) {
            try (InputStream is = context.getResources().openRawResource(R.raw.builder_app_info)) {
                appInfo = mapper.readValue(is, AppInfo.class);
            } catch (Exception e) {
                Timber.e(e, "can not read the app info of %s", appId);
                return null;
            }
        }
        return appInfo.settings;
    }
}
