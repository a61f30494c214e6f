/*
 * Action1 that passes each emitted Profile, together with a checked state captured earlier, to the
 * fragment's saveSoundsEnabled, which writes that boolean into shared preferences.
 */
package com.brivivel.android.app.fragments.settings;

import com.brivivel.android.app.model.profile.Profile;

import com.brivivel.android.app.fragments.settings.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class NotificationSettingsFragment$$Lambda$6 implements Action1 {
    private final NotificationSettingsFragment arg$1;
    /**
     * Switch state captured when the user toggled it; this value, not the Profile, decides what is
     * saved. Example: turning sounds off captures false, and false is stored once the refresh
     * emits.
     */
    private final boolean arg$2;

    private NotificationSettingsFragment$$Lambda$6(NotificationSettingsFragment notificationSettingsFragment, boolean z) {
        this.arg$1 = notificationSettingsFragment;
        this.arg$2 = z;
    }

    public static Action1 lambdaFactory$(NotificationSettingsFragment notificationSettingsFragment, boolean z) {
        return new NotificationSettingsFragment$$Lambda$6(notificationSettingsFragment, z);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        this.arg$1.saveSoundsEnabled(this.arg$2, (Profile) obj);
    }
}
