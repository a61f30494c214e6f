/*
 * Fills a NotificationSettingsFragment's social provider, data facade and shared preferences from
 * Dagger providers, after the base fragment injector has filled inherited members. The constructor
 * and the create factory take the providers in the same order, which differs from the field
 * declaration order. The asserts reject null providers only when Java assertions are enabled at
 * runtime.
 */
package com.brivivel.android.app.fragments.settings;

import android.content.SharedPreferences;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationSettingsFragment_MembersInjector implements MembersInjector<NotificationSettingsFragment> {
    private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;
    private final Provider<SharedPreferences> mSharedPreferencesProvider;
    private final Provider<SocialProvider> mSocialProvider;
    private final MembersInjector<BaseAppFragment> supertypeInjector;

    public NotificationSettingsFragment_MembersInjector(MembersInjector<BaseAppFragment> supertypeInjector, Provider<SocialProvider> mSocialProvider, Provider<ReactiveDataFacade> mReactiveDataFacadeProvider, Provider<SharedPreferences> mSharedPreferencesProvider) {
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mSocialProvider != null;
        this.mSocialProvider = mSocialProvider;
        assert mReactiveDataFacadeProvider != null;
        this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
        assert mSharedPreferencesProvider != null;
        this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    }

    @Override
    public void injectMembers(NotificationSettingsFragment notificationSettingsFragment) {
        // A null target fails at once with a clear message, before any provider is asked for a
        // value.
        if (notificationSettingsFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Inherited members are injected first, so base fragment setup is in place before this
        // class's fields are set.
        this.supertypeInjector.injectMembers(notificationSettingsFragment);
        // Each provider's get runs once for every injected fragment; whether the instances are
        // shared depends on that provider's scope.
        notificationSettingsFragment.socialProvider = this.mSocialProvider.get();
        notificationSettingsFragment.reactiveDataFacade = this.mReactiveDataFacadeProvider.get();
        notificationSettingsFragment.sharedPreferences = this.mSharedPreferencesProvider.get();
    }

    public static MembersInjector<NotificationSettingsFragment> create(MembersInjector<BaseAppFragment> supertypeInjector, Provider<SocialProvider> mSocialProvider, Provider<ReactiveDataFacade> mReactiveDataFacadeProvider, Provider<SharedPreferences> mSharedPreferencesProvider) {
        return new NotificationSettingsFragment_MembersInjector(supertypeInjector, mSocialProvider, mReactiveDataFacadeProvider, mSharedPreferencesProvider);
    }
}
