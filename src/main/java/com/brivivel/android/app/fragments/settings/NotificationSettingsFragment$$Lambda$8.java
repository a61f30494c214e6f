/*
 * Maps the String result of a push-setting request to the fragment's updatePushProfile Observable,
 * so flatMap can chain a profile refresh after the setting is sent.
 */
package com.brivivel.android.app.fragments.settings;

import com.brivivel.android.app.fragments.settings.LambdaForm$Hidden;

import rx.functions.Func1;

final /* synthetic */ class NotificationSettingsFragment$$Lambda$8 implements Func1 {
    /**
     * Captured fragment whose reactiveDataFacade supplies the refreshed profile; the incoming
     * String is ignored.
     */
    private final NotificationSettingsFragment arg$1;

    private NotificationSettingsFragment$$Lambda$8(NotificationSettingsFragment notificationSettingsFragment) {
        this.arg$1 = notificationSettingsFragment;
    }

    public static Func1 lambdaFactory$(NotificationSettingsFragment notificationSettingsFragment) {
        return new NotificationSettingsFragment$$Lambda$8(notificationSettingsFragment);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return this.arg$1.updatePushProfile((String) obj);
    }
}
