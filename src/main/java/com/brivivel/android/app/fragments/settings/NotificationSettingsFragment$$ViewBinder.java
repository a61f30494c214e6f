/*
 * Connects the fragment's two SwitchCompat fields to the views carrying the push and sounds switch
 * ids and clears them on unbind. findRequiredView fails when a view is absent, so the layout must
 * contain both ids.
 */
package com.brivivel.android.app.fragments.settings;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class NotificationSettingsFragment$$ViewBinder<T extends NotificationSettingsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T t, Object obj) {
        t.pushNotificationsSwitch = (SwitchCompat) finder.castView((View) finder.findRequiredView(obj, R.id.push_notifications_switch, "field 'pushNotificationsSwitch'"), R.id.push_notifications_switch, "field 'pushNotificationsSwitch'");
        t.soundsSwitch = (SwitchCompat) finder.castView((View) finder.findRequiredView(obj, R.id.sounds_switch, "field 'soundsSwitch'"), R.id.sounds_switch, "field 'soundsSwitch'");
    }

    @Override
    public void unbind(T t) {
        // Dropping these references after the view goes away means the fragment must not touch
        // either switch once unbind has run.
        t.pushNotificationsSwitch = null;
        t.soundsSwitch = null;
    }
}
