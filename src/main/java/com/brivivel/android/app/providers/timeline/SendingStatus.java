package com.brivivel.android.app.providers.timeline;

/**
 * Where a locally made post, photo or edit stands on its way to the server.
 */
public enum SendingStatus {
    SENDING, SENT, FAILED
}
