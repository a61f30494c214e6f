// Stand-in for com.crashlytics.android.core.CrashlyticsCore (Crashlytics 2.5.x): no registry serves
// Crashlytics. The crash reporter is an outside service, so nothing is sent; instead every log
// line, non-fatal exception, custom key and user identifier it is given is kept in memory, where a
// run or a test reads it (recordedLogs(), recordedExceptions(), recordedKeys(),
// recordedUserIdentifier()). A core built with disabled(true) keeps nothing, as the real one
// reports nothing.
package com.crashlytics.android.core;

import android.util.Log;

import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Records go into static fields rather than to the crash-reporting service, so every instance
 * shares them: a core built with disabled(true) adds nothing but still reads, through
 * recordedLogs() and the other recorded methods, what any enabled core kept, and everything stays
 * until clearRecords() runs.
 */
public class CrashlyticsCore extends Kit<Void> {

    public static final String TAG = "CrashlyticsCore";

    private static final int MAX_ATTRIBUTE_SIZE = 1024;
    private static final int MAX_ATTRIBUTES = 64;

    private static final List<String> LOGS = new ArrayList<>();
    private static final List<Throwable> EXCEPTIONS = new ArrayList<>();
    private static final Map<String, String> KEYS = new LinkedHashMap<>();
    private static String userIdentifier;

    private final boolean disabled;

    CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android.crashlytics-core";
    }

    @Override
    public String getVersion() {
        return "2.3.8.stand-in";
    }

    public boolean isDisabled() {
        return disabled;
    }

    /**
     * Writes the line to logcat and keeps it as "P/tag message", P being V, D, I, W, E or A.
     */
    public void log(int priority, String tag, String msg) {
        if (disabled) {
            return;
        }
        Log.println(priority, "" + tag, "" + msg);
        synchronized (CrashlyticsCore.class) {
            LOGS.add(priorityToString(priority) + "/" + tag + " " + msg);
        }
    }

    public void logException(Throwable throwable) {
        if (disabled) {
            return;
        }
        if (throwable == null) {
            Log.w(TAG, "Crashlytics is ignoring a request to log a null exception.");
            return;
        }
        synchronized (CrashlyticsCore.class) {
            EXCEPTIONS.add(throwable);
        }
    }

    public void setUserIdentifier(String identifier) {
        if (disabled) {
            return;
        }
        synchronized (CrashlyticsCore.class) {
            userIdentifier = sanitizeAttribute(identifier);
        }
    }

    public void setString(String key, String value) {
        if (disabled) {
            return;
        }
        if (key == null) {
            throw new IllegalArgumentException("Custom attribute key must not be null.");
        }
        final String sanitizedKey = sanitizeAttribute(key);
        synchronized (CrashlyticsCore.class) {
            if (KEYS.size() < MAX_ATTRIBUTES || KEYS.containsKey(sanitizedKey)) {
                KEYS.put(sanitizedKey, value == null ? "" : sanitizeAttribute(value));
            } else {
                Log.d(TAG, "Exceeded maximum number of custom attributes (" + MAX_ATTRIBUTES + ")");
            }
        }
    }

    public void setBool(String key, boolean value) {
        setString(key, Boolean.toString(value));
    }

    // ---- reading what was kept (stand-in only) ----

    public static synchronized List<String> recordedLogs() {
        return Collections.unmodifiableList(new ArrayList<>(LOGS));
    }

    public static synchronized List<Throwable> recordedExceptions() {
        return Collections.unmodifiableList(new ArrayList<>(EXCEPTIONS));
    }

    public static synchronized Map<String, String> recordedKeys() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(KEYS));
    }

    public static synchronized String recordedUserIdentifier() {
        return userIdentifier;
    }

    public static synchronized void clearRecords() {
        LOGS.clear();
        EXCEPTIONS.clear();
        KEYS.clear();
        userIdentifier = null;
    }

    private static String sanitizeAttribute(String input) {
        if (input == null) {
            return null;
        }
        final String trimmed = input.trim();
        return trimmed.length() > MAX_ATTRIBUTE_SIZE ? trimmed.substring(0, MAX_ATTRIBUTE_SIZE) : trimmed;
    }

    private static String priorityToString(int priority) {
        switch (priority) {
            case Log.VERBOSE:
                return "V";
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            case Log.ERROR:
                return "E";
            case Log.ASSERT:
                return "A";
            default:
                return "?";
        }
    }

    public static class Builder {
        private boolean disabled = false;

        public Builder disabled(boolean isDisabled) {
            this.disabled = isDisabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
