/*
 * Fills the dependency fields of an EventCardFragment. The BaseAppFragment injector runs first on
 * the same instance. Then six fields are set from providers: a social provider, a data facade, two
 * Strings (app id and event id), a KeenHelper and SharedPreferences. The event id it sets goes to
 * the eventId field, which is apart from the currentEventId field that EventCardFragmentBuilder
 * fills from the fragment's arguments.
 */
package com.brivivel.android.app.fragments;

import android.content.SharedPreferences;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventCardFragment_MembersInjector implements MembersInjector<EventCardFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<SocialProvider> mSocialProvider;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;
  /**
   * appIdProvider and mCurrentEventIdProvider share the type Provider<String>. Only their position
   * in the constructor tells them apart, and an exchange of the two would compile silently.
   */
  private final Provider<String> appIdProvider;
  private final Provider<String> mCurrentEventIdProvider;
  private final Provider<KeenHelper> mKeenHelperProvider;
  private final Provider<SharedPreferences> mAppSharedPreferencesProvider;

  /**
   * Parameter order must match the call in create. The fourth argument feeds appId and the fifth
   * feeds eventId.
   */
  public EventCardFragment_MembersInjector(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<SocialProvider> mSocialProvider,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<String> appIdProvider,
      Provider<String> mCurrentEventIdProvider,
      Provider<KeenHelper> mKeenHelperProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider) {  
    // These checks catch null providers only when assertions are enabled. Otherwise a null
    // surfaces at its get() call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSocialProvider != null;
    this.mSocialProvider = mSocialProvider;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
    assert appIdProvider != null;
    this.appIdProvider = appIdProvider;
    assert mCurrentEventIdProvider != null;
    this.mCurrentEventIdProvider = mCurrentEventIdProvider;
    assert mKeenHelperProvider != null;
    this.mKeenHelperProvider = mKeenHelperProvider;
    assert mAppSharedPreferencesProvider != null;
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
  }

  @Override
  public void injectMembers(EventCardFragment instance) {
    // A null fragment is rejected before any injection work starts.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before the six fields of this class.
    supertypeInjector.injectMembers(instance);
    instance.socialProvider = mSocialProvider.get();
    instance.reactiveDataFacade = mReactiveDataFacadeProvider.get();
    // Both Strings come from separate providers. For example, the app id goes to appId and the
    // current event id goes to eventId, each read fresh on this call.
    instance.appId = appIdProvider.get();
    instance.eventId = mCurrentEventIdProvider.get();
    instance.keenHelper = mKeenHelperProvider.get();
    instance.sharedPreferences = mAppSharedPreferencesProvider.get();
  }

  public static MembersInjector<EventCardFragment> create(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<SocialProvider> mSocialProvider,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<String> appIdProvider,
      Provider<String> mCurrentEventIdProvider,
      Provider<KeenHelper> mKeenHelperProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider) {  
      return new EventCardFragment_MembersInjector(supertypeInjector, mSocialProvider, mReactiveDataFacadeProvider, appIdProvider, mCurrentEventIdProvider, mKeenHelperProvider, mAppSharedPreferencesProvider);
  }
}
