package com.brivivel.android.app.dagger.components;

import android.content.Context;
import android.os.Handler;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.okhttp.OkHttpClient;

/**
 * Source of the shared system objects that the app stage component reads through its factories. A
 * null from any getter makes the matching factory throw NullPointerException.
 */
public interface SystemComponent {
    /**
     * Provides the jackson object mapper.
     *
     * @return object mapper
     */
    ObjectMapper getObjectMapper();

    /**
     * Provides okHTTP client.
     *
     * @return okHTTP client
     */
    OkHttpClient getOkHttpClient();

    /**
     * Provides the commit handler.
     *
     * @return commit handler
     */
    Handler getCommitHandler();

    /**
     * Provides app-scoped Context.
     *
     * @return app Context
     */
    Context getAppContext();
}
