// Stand-in for com.google.android.gms.iid.InstanceID (play-services-iid 8.4): no registry serves
// play-services-iid. The real one asks Google's servers for tokens; this one makes them locally:
// the instance id is 11 random URL-safe base64 characters, and a token is "<id>:<random>", kept per
// (authorizedEntity, scope) in the app's SharedPreferences so that later calls return the same one.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import java.io.IOException;
import java.security.SecureRandom;

public class InstanceID {

    public static final String ERROR_MAIN_THREAD = "MAIN_THREAD";

    private static final String PREFS_NAME = "com.google.android.gms.appid";
    private static final String KEY_ID = "id";
    private static final String KEY_CREATION_TIME = "cre";
    private static final String KEY_TOKEN_PREFIX = "token|";

    private static final SecureRandom RANDOM = new SecureRandom();

    private final SharedPreferences prefs;

    private InstanceID(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        final Context app = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        return new InstanceID(app);
    }

    /**
     * Stable for the app installation until its data is cleared.
     */
    public String getId() {
        synchronized (InstanceID.class) {
            String id = prefs.getString(KEY_ID, null);
            if (id == null) {
                id = randomBase64(8);
                prefs.edit()
                        .putString(KEY_ID, id)
                        .putLong(KEY_CREATION_TIME, System.currentTimeMillis())
                        .commit();
            }
            return id;
        }
    }

    /**
     * Blocking, like the real call, which may not run on the main thread.
     */
    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IOException(ERROR_MAIN_THREAD);
        }
        if (authorizedEntity == null || scope == null) {
            throw new IllegalArgumentException("authorizedEntity and scope must not be null");
        }
        final String key = KEY_TOKEN_PREFIX + authorizedEntity + "|" + scope;
        synchronized (InstanceID.class) {
            String token = prefs.getString(key, null);
            if (token == null) {
                token = getId() + ":" + randomBase64(105);
                prefs.edit().putString(key, token).commit();
            }
            return token;
        }
    }

    private static String randomBase64(int bytes) {
        final byte[] data = new byte[bytes];
        RANDOM.nextBytes(data);
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
