/*
 * Reports an app-wide Keen session when an activity starts after at least 10 seconds with no
 * started activity. A static count of started activities and two timestamps in the default shared
 * preferences hold the state across activities. onStart raises the count and may report a session;
 * onStop lowers it, stores the stop time when none remain, and then flushes queued Keen events.
 */
package com.brivivel.android.app.activities.base;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import com.brivivel.android.app.keen.KeenHelper;

import io.keen.client.java.KeenClient;

import timber.log.Timber;

public class BaseActivity extends AppCompatActivity {

    /**
     * While this is null the count still changes, but no session is reported or stored.
     */
    KeenHelper keenHelper;

    /**
     * Static, so every subclass instance adds to and takes from the same count.
     */
    private static int startedActivities;

    @Override
    protected void onStart() {
        super.onStart();

        startedActivities++;

        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(this);

        // The defaults make a first-ever start qualify, because currentTime minus 0 is far above
        // 10000.
        long startTime = defaults.getLong("last_activity_start", Long.MIN_VALUE);
        long stopTime = defaults.getLong("last_activity_stop", 0L);

        long currentTime = System.currentTimeMillis();

        // Example: stop stored at 1,000,000 and start at 1,015,000 gives 15,000 ms elapsed, so a
        // session is reported; at 1,004,000 only 4,000 ms elapsed, so the previous session
        // continues.
        if (keenHelper != null && (((currentTime - stopTime) > 10000L)
                || (startTime > stopTime))) {

            Timber.d("Keen session started");

            keenHelper.reportSession();

            // Stop is set to Long.MAX_VALUE, which makes the elapsed time negative and the stored
            // start earlier than the stored stop. No second report happens until onStop writes a
            // real stop time.
            defaults.edit()
                    .putLong("last_activity_stop", Long.MAX_VALUE)
                    .apply();

            defaults.edit()
                    .putLong("last_activity_start", System.currentTimeMillis())
                    .apply();

        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Record when the last started activity was stopped.
        startedActivities--;
        // Clamping keeps the count from going negative if stops ever outnumber starts.
        if (startedActivities <= 0) {
            startedActivities = 0;
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putLong("last_activity_stop", System.currentTimeMillis())
                    .apply();
        }

        // Any exception from the upload is logged and swallowed, so onStop still completes.
        try {
            KeenClient.client().sendQueuedEventsAsync();
        } catch (Exception e) {
            Timber.e(e, "Keen upload error");
        }
    }

}
