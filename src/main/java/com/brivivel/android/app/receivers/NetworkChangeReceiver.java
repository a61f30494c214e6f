package com.brivivel.android.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.brivivel.android.app.utils.Utils;

/**
 * On each connectivity change writes whether the device is online to the default preferences, so
 * that screens listening to that key learn of the change.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    public static final String KEY_IS_ONLINE = "NetworkChangeReceiver.KEY_IS_ONLINE";

    @Override
    public void onReceive(Context context, Intent intent) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(KEY_IS_ONLINE, isOnline(context))
                .apply();
    }

    /**
     * Whether a network is connected now.
     */
    public static boolean isOnline(Context context) {
        return Utils.isNetworkAvailable(context);
    }
}
