/*
 * Passes each Profile from a finished push update to the fragment's static onPushUpdated, whose
 * body is empty, giving the subscription a success callback to pair with its error handler.
 */
package com.brivivel.android.app.fragments.settings;

import com.brivivel.android.app.model.profile.Profile;

import com.brivivel.android.app.fragments.settings.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class NotificationSettingsFragment$$Lambda$9 implements Action1 {
    /**
     * No captured state, so getInstance returns this one shared instance.
     */
    private static final NotificationSettingsFragment$$Lambda$9 instance = new NotificationSettingsFragment$$Lambda$9();

    private NotificationSettingsFragment$$Lambda$9() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        NotificationSettingsFragment.onPushUpdated((Profile) obj);
    }
}
