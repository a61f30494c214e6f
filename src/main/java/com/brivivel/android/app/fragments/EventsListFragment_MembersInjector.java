/*
 * Fills the injected fields of an EventsListFragment from Dagger providers. The constructor stores
 * one injector for the SearchableFragment supertype and one provider for each field. injectMembers
 * first lets the supertype injector set the inherited members. It then takes a value from each
 * provider for appId, houstonProvider, reactiveDataFacade and globalPrefs. Whether a provider
 * returns the same instance on every call depends on how that provider is bound.
 */
package com.brivivel.android.app.fragments;

import android.content.SharedPreferences;

import com.brivivel.android.app.fragments.base.SearchableFragment;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventsListFragment_MembersInjector implements MembersInjector<EventsListFragment> {
  private final MembersInjector<SearchableFragment> supertypeInjector;
  private final Provider<String> appIdProvider;
  private final Provider<HoustonProvider> mHoustonProvider;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;
  private final Provider<SharedPreferences> mGlobalPrefsProvider;

  /**
   * The asserts check for null arguments only when Java assertions are enabled. Otherwise a null
   * provider is stored and first fails in injectMembers with a NullPointerException.
   */
  public EventsListFragment_MembersInjector(MembersInjector<SearchableFragment> supertypeInjector, Provider<String> appIdProvider, Provider<HoustonProvider> mHoustonProvider, Provider<ReactiveDataFacade> mReactiveDataFacadeProvider, Provider<SharedPreferences> mGlobalPrefsProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert appIdProvider != null;
    this.appIdProvider = appIdProvider;
    assert mHoustonProvider != null;
    this.mHoustonProvider = mHoustonProvider;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
    assert mGlobalPrefsProvider != null;
    this.mGlobalPrefsProvider = mGlobalPrefsProvider;
  }

  @Override
  public void injectMembers(EventsListFragment instance) {
    // A null fragment is rejected before any injector or provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are set first, and then the fields declared on EventsListFragment.
    supertypeInjector.injectMembers(instance);
    instance.appId = appIdProvider.get();
    instance.houstonProvider = mHoustonProvider.get();
    instance.reactiveDataFacade = mReactiveDataFacadeProvider.get();
    instance.globalPrefs = mGlobalPrefsProvider.get();
  }

  /**
   * Static factory that does the same as the constructor and returns the result typed as a
   * MembersInjector.
   */
  public static MembersInjector<EventsListFragment> create(MembersInjector<SearchableFragment> supertypeInjector, Provider<String> appIdProvider, Provider<HoustonProvider> mHoustonProvider, Provider<ReactiveDataFacade> mReactiveDataFacadeProvider, Provider<SharedPreferences> mGlobalPrefsProvider) {  
      return new EventsListFragment_MembersInjector(supertypeInjector, appIdProvider, mHoustonProvider, mReactiveDataFacadeProvider, mGlobalPrefsProvider);
  }
}
