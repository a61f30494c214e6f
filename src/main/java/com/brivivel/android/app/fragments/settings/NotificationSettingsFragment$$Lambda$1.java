/*
 * Wraps the static profile null check as an RxJava Func1, returning a Boolean that is true only
 * when the emitted Profile is not null.
 */
package com.brivivel.android.app.fragments.settings;

import com.brivivel.android.app.model.profile.Profile;

import com.brivivel.android.app.fragments.settings.LambdaForm$Hidden;

import rx.functions.Func1;

final /* synthetic */ class NotificationSettingsFragment$$Lambda$1 implements Func1 {
    /**
     * Captures no state, so getInstance returns this one instance on every call.
     */
    private static final NotificationSettingsFragment$$Lambda$1 instance = new NotificationSettingsFragment$$Lambda$1();

    private NotificationSettingsFragment$$Lambda$1() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return NotificationSettingsFragment.hasProfile((Profile) obj);
    }
}
