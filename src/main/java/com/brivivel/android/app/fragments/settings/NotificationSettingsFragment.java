/*
 * Shows a modal screen with push-notification and sound switches that mirror the server profile's
 * settings and send changes back. When the view is created, the fragment subscribes to profile
 * updates and sets each switch from its disable flag. A toggle sends the inverted value through
 * the social provider, then flatMap chains a profile refresh from the data facade. For sounds, the
 * checked state is also kept in shared preferences. Every subscription is registered through
 * addUntilDestroyView.
 */
package com.brivivel.android.app.fragments.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.conf4t1583.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class NotificationSettingsFragment extends BaseAppFragment implements AppStageInjectable {

    /**
     * Keys in profile.settings that store the inverse of the switch state: a value parsing to true
     * means the feature is off.
     */
    public static final String DISABLE_PUSH = "disable_push";
    public static final String DISABLE_SOUNDS = "disable_sounds";

    /**
     * Preference key holding the sounds switch state, saved only after a successful server update.
     */
    public static final String SETTINGS_SOUND_ENABLED = "SETTINGS_SOUND_ENABLED";

    SwitchCompat pushNotificationsSwitch;
    SwitchCompat soundsSwitch;

    /**
     * Filled by the members injector; onViewCreated uses these at once, so injection must run
     * first.
     */
    SocialProvider socialProvider;
    ReactiveDataFacade reactiveDataFacade;
    @ForApplication SharedPreferences sharedPreferences;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_notification_settings;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Null profiles are filtered out because applyProfileSettings dereferences
        // profile.settings; delivery moves to the main thread because the switches are views.
        addUntilDestroyView(
                reactiveDataFacade.getProfileUpdates()
                        .filter(profile -> profile != null)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::applyProfileSettings)
        );

        // The listeners are attached after the profile subscription. CompoundButton.setChecked
        // calls the listener whenever the state actually changes, so applyProfileSettings detaches
        // them while it sets the switches from a profile update.
        pushNotificationsSwitch.setOnCheckedChangeListener(this::onPushNotificationsChanged);
        soundsSwitch.setOnCheckedChangeListener(this::onSoundsChanged);
    }

    static Boolean hasProfile(Profile profile) {
        return profile != null;
    }

    final void applyProfileSettings(Profile profile) {
        pushNotificationsSwitch.setOnCheckedChangeListener(null);
        soundsSwitch.setOnCheckedChangeListener(null);
        // parseBoolean is false for a missing key or any text but case-insensitive "true", so the
        // switch defaults to on. Example: DISABLE_PUSH "true" unchecks it; absent or "false"
        // checks it.
        pushNotificationsSwitch.setChecked(!Boolean.parseBoolean(profile.settings.get(DISABLE_PUSH)));
        soundsSwitch.setChecked(!Boolean.parseBoolean(profile.settings.get(DISABLE_SOUNDS)));
        pushNotificationsSwitch.setOnCheckedChangeListener(this::onPushNotificationsChanged);
        soundsSwitch.setOnCheckedChangeListener(this::onSoundsChanged);
    }

    /**
     * Sends !checked under DISABLE_PUSH, so unchecking sends true. Errors are only logged, and the
     * switch keeps the user's state.
     */
    final void onPushNotificationsChanged(CompoundButton button, boolean checked) {
        addUntilDestroyView(
                socialProvider.profileSettings(DISABLE_PUSH, !checked)
                        .flatMap(this::updatePushProfile)
                        .subscribe(NotificationSettingsFragment::onPushUpdated,
                            NotificationSettingsFragment::onPushError)
        );
    }

    final Observable<Profile> updatePushProfile(String ignoredResult) {
        return reactiveDataFacade.updateProfile();
    }

    static void onPushUpdated(Profile profile) {
    }

    static void onPushError(Throwable throwable) {
        Timber.e(throwable, "disable push error");
    }

    /**
     * The local preference is written only after both the setting request and the profile refresh
     * succeed; on error it keeps its previous value.
     */
    final void onSoundsChanged(CompoundButton button, boolean checked) {
        addUntilDestroyView(
                socialProvider.profileSettings(DISABLE_SOUNDS, !checked)
                        .flatMap(this::updateSoundsProfile)
                        .subscribe(profile -> saveSoundsEnabled(checked, profile),
                            NotificationSettingsFragment::onSoundsError)
        );

    }

    final Observable<Profile> updateSoundsProfile(String ignoredResult) {
        return reactiveDataFacade.updateProfile();
    }

    /**
     * The profile argument is not read; apply writes the preference asynchronously.
     */
    final void saveSoundsEnabled(boolean checked, Profile profile) {
        sharedPreferences.edit().putBoolean(SETTINGS_SOUND_ENABLED, checked).apply();
    }

    static void onSoundsError(Throwable throwable) {
        Timber.e(throwable, "disable push error");
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.notifications_settings);
    }

    @Override
    public boolean startInModalMode() {
        return true;
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }
}
