package com.brivivel.android.app.data;

/**
 * Anything with a server id.
 */
public interface Identifiable {

    String getId();
}
