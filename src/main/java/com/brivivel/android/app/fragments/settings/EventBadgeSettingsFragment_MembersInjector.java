/*
 * Injects an EventBadgeSettingsFragment. The BaseAppFragment injector fills inherited members
 * first, then seven fields are set from seven providers: the data facade, a Boolean flag, the
 * social provider, two String ids, SharedPreferences and a Jackson ObjectMapper. The constructor
 * stores the providers, and create wraps the constructor. Each injectMembers call reads every
 * provider again.
 */
package com.brivivel.android.app.fragments.settings;

import android.content.SharedPreferences;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventBadgeSettingsFragment_MembersInjector implements MembersInjector<EventBadgeSettingsFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;
  private final Provider<Boolean> isSingleProvider;
  private final Provider<SocialProvider> mSocialProvider;
  /**
   * The app id and event id providers share the type Provider<String> and are told apart only by
   * their position. The argument order in the constructor and in create must therefore match the
   * field each one feeds.
   */
  private final Provider<String> appIdProvider;
  private final Provider<String> eventIdProvider;
  private final Provider<SharedPreferences> mSharedPreferencesProvider;
  private final Provider<ObjectMapper> mMapperProvider;

  public EventBadgeSettingsFragment_MembersInjector(MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider, Provider<Boolean> isSingleProvider,
      Provider<SocialProvider> mSocialProvider, Provider<String> appIdProvider,
      Provider<String> eventIdProvider, Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<ObjectMapper> mMapperProvider) {  
    // As with every provider here, this check is an assert and runs only when assertions are
    // enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
    assert isSingleProvider != null;
    this.isSingleProvider = isSingleProvider;
    assert mSocialProvider != null;
    this.mSocialProvider = mSocialProvider;
    assert appIdProvider != null;
    this.appIdProvider = appIdProvider;
    assert eventIdProvider != null;
    this.eventIdProvider = eventIdProvider;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    assert mMapperProvider != null;
    this.mMapperProvider = mMapperProvider;
  }

  @Override
  public void injectMembers(EventBadgeSettingsFragment instance) {  
    // A null instance is rejected before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before the seven fields below.
    supertypeInjector.injectMembers(instance);
    // appIdProvider feeds appId and eventIdProvider feeds eventId. Because both have the same
    // type, swapping those two arguments would still compile and would silently swap the two ids.
    instance.dataFacade = mReactiveDataFacadeProvider.get();    instance.isSingle = isSingleProvider.get();    instance.socialProvider = mSocialProvider.get();    instance.appId = appIdProvider.get();    instance.eventId = eventIdProvider.get();    instance.prefs = mSharedPreferencesProvider.get();    instance.objectMapper = mMapperProvider.get();  }

  public static MembersInjector<EventBadgeSettingsFragment> create(MembersInjector<BaseAppFragment> supertypeInjector, Provider<ReactiveDataFacade> mReactiveDataFacadeProvider, Provider<Boolean> isSingleProvider, Provider<SocialProvider> mSocialProvider, Provider<String> appIdProvider, Provider<String> eventIdProvider, Provider<SharedPreferences> mSharedPreferencesProvider, Provider<ObjectMapper> mMapperProvider) {  
    return new EventBadgeSettingsFragment_MembersInjector(supertypeInjector, mReactiveDataFacadeProvider, isSingleProvider, mSocialProvider, appIdProvider, eventIdProvider, mSharedPreferencesProvider, mMapperProvider);
  }
}
