/*
 * Adapts a fragment's onPushNotificationsChanged to the Android checked-change listener,
 * forwarding the button and its new state; the fragment then sends the inverted state to the
 * server as the push-disable setting.
 */
package com.brivivel.android.app.fragments.settings;

import android.widget.CompoundButton;

import com.brivivel.android.app.fragments.settings.LambdaForm$Hidden;

final /* synthetic */ class NotificationSettingsFragment$$Lambda$3 implements CompoundButton.OnCheckedChangeListener {
    /**
     * Captured fragment; since each listener holds its own reference, lambdaFactory$ returns a new
     * object on every call.
     */
    private final NotificationSettingsFragment arg$1;

    private NotificationSettingsFragment$$Lambda$3(NotificationSettingsFragment notificationSettingsFragment) {
        this.arg$1 = notificationSettingsFragment;
    }

    public static CompoundButton.OnCheckedChangeListener lambdaFactory$(NotificationSettingsFragment notificationSettingsFragment) {
        return new NotificationSettingsFragment$$Lambda$3(notificationSettingsFragment);
    }

    @Override
    @LambdaForm$Hidden
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        this.arg$1.onPushNotificationsChanged(compoundButton, z);
    }
}
