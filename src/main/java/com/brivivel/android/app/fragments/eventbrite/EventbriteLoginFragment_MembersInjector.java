/*
 * Fills the fragment's injected fields from a fixed set of providers. The constructor asserts each
 * provider is present and keeps it. injectMembers first lets the base fragment's injector set the
 * inherited members, then reads one value from each provider and assigns it. Each call therefore
 * asks the providers again, and whether it gets new or shared objects depends on them.
 */
package com.brivivel.android.app.fragments.eventbrite;

import android.content.SharedPreferences;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventbriteLoginFragment_MembersInjector implements MembersInjector<EventbriteLoginFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<SharedPreferences> mSharedPreferencesProvider;
  private final Provider<ObjectMapper> mMapperProvider;
  private final Provider<SocialProvider> mSocialProvider;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;
  private final Provider<String> mAppIdProvider;
  private final Provider<String> mCurrentEventIdProvider;
  private final Provider<Boolean> isSingleProvider;

  public EventbriteLoginFragment_MembersInjector(MembersInjector<BaseAppFragment> supertypeInjector, Provider<SharedPreferences> mSharedPreferencesProvider, Provider<ObjectMapper> mMapperProvider, Provider<SocialProvider> mSocialProvider, Provider<ReactiveDataFacade> mReactiveDataFacadeProvider, Provider<String> mAppIdProvider, Provider<String> mCurrentEventIdProvider, Provider<Boolean> isSingleProvider) {  
    // These null checks use assert, so they run only when assertions are enabled for the runtime.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    assert mMapperProvider != null;
    this.mMapperProvider = mMapperProvider;
    assert mSocialProvider != null;
    this.mSocialProvider = mSocialProvider;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
    assert mAppIdProvider != null;
    this.mAppIdProvider = mAppIdProvider;
    assert mCurrentEventIdProvider != null;
    this.mCurrentEventIdProvider = mCurrentEventIdProvider;
    assert isSingleProvider != null;
    this.isSingleProvider = isSingleProvider;
  }

  @Override
  public void injectMembers(EventbriteLoginFragment instance) {
    // A null fragment fails at once with a clear message, before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.sharedPreferences = mSharedPreferencesProvider.get();
    instance.mapper = mMapperProvider.get();
    instance.socialProvider = mSocialProvider.get();
    instance.reactiveDataFacade = mReactiveDataFacadeProvider.get();
    instance.appId = mAppIdProvider.get();
    // The current event provider feeds eventId, which is separate from the mEventId the fragment
    // reads from its arguments.
    instance.eventId = mCurrentEventIdProvider.get();
    // The provided Boolean is unboxed here, so a null value from the provider would throw.
    instance.isSingle = isSingleProvider.get();
  }

  /**
   * Static factory that builds the injector exactly as the constructor does, with the same
   * argument order.
   */
  public static MembersInjector<EventbriteLoginFragment> create(MembersInjector<BaseAppFragment> supertypeInjector, Provider<SharedPreferences> mSharedPreferencesProvider, Provider<ObjectMapper> mMapperProvider, Provider<SocialProvider> mSocialProvider, Provider<ReactiveDataFacade> mReactiveDataFacadeProvider, Provider<String> mAppIdProvider, Provider<String> mCurrentEventIdProvider, Provider<Boolean> isSingleProvider) {  
      return new EventbriteLoginFragment_MembersInjector(supertypeInjector, mSharedPreferencesProvider, mMapperProvider, mSocialProvider, mReactiveDataFacadeProvider, mAppIdProvider, mCurrentEventIdProvider, isSingleProvider);
  }
}
