/*
 * Supplies app-wide system objects: the application context it was built with, a Handler on a
 * newly started background thread, a Jackson ObjectMapper from JsonUtils, and an OkHttpClient with
 * one-minute timeouts.
 */
package com.brivivel.android.app.dagger;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.brivivel.android.app.utils.JsonUtils;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class SystemModule {
    private final Context applicationContext;

    public SystemModule(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public Context provideAppContext() {
        return applicationContext;
    }

    public Handler provideCommitHandler() {
        // Each call starts a new thread. The Looper exists only once the thread has started, so
        // start must come before getLooper.
        HandlerThread thread = new HandlerThread("CommitHandler");
        thread.start();
        return new Handler(thread.getLooper());
    }

    public ObjectMapper provideJacksonObjectMapper() {
        return JsonUtils.buildObjectMapper();
    }

    public OkHttpClient provideOkHttpClient() {
        OkHttpClient client = new OkHttpClient();

        client.setConnectTimeout(1, TimeUnit.MINUTES);
        client.setReadTimeout(1, TimeUnit.MINUTES);

        return client;
    }


}
