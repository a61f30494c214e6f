/*
 * Sends an RxJava error from the sounds update to the fragment's static sounds-error handler,
 * which logs the Throwable through Timber.
 */
package com.brivivel.android.app.fragments.settings;

import com.brivivel.android.app.fragments.settings.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class NotificationSettingsFragment$$Lambda$7 implements Action1 {
    /**
     * Captures nothing, so getInstance returns this single instance each time.
     */
    private static final NotificationSettingsFragment$$Lambda$7 instance = new NotificationSettingsFragment$$Lambda$7();

    private NotificationSettingsFragment$$Lambda$7() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        NotificationSettingsFragment.onSoundsError((Throwable) obj);
    }
}
