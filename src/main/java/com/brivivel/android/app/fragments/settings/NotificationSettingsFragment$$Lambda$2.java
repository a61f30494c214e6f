/*
 * Binds one fragment to an RxJava Action1, so each emitted Profile goes to that fragment's
 * applyProfileSettings, which sets both switches from the profile's settings map.
 */
package com.brivivel.android.app.fragments.settings;

import com.brivivel.android.app.model.profile.Profile;

import com.brivivel.android.app.fragments.settings.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class NotificationSettingsFragment$$Lambda$2 implements Action1 {
    /**
     * The fragment whose switches get updated; because this reference is captured, lambdaFactory$
     * builds a new object on each call.
     */
    private final NotificationSettingsFragment arg$1;

    private NotificationSettingsFragment$$Lambda$2(NotificationSettingsFragment notificationSettingsFragment) {
        this.arg$1 = notificationSettingsFragment;
    }

    public static Action1 lambdaFactory$(NotificationSettingsFragment notificationSettingsFragment) {
        return new NotificationSettingsFragment$$Lambda$2(notificationSettingsFragment);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        this.arg$1.applyProfileSettings((Profile) obj);
    }
}
