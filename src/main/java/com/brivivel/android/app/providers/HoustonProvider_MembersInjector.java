/*
 * Fills the seven injected fields of a HoustonProvider, each from its own Provider, and calls
 * every Provider's get again on each injectMembers call. The constructor takes the providers in a
 * fixed order that must match the field each one feeds. It asserts that none is null, which Java
 * checks only when assertions are enabled. create is a static shortcut for the constructor.
 */
package com.brivivel.android.app.providers;

import android.content.Context;

import com.brivivel.android.app.persistance.PersistanceManager;
import com.brivivel.android.app.rest.RestClient;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HoustonProvider_MembersInjector implements MembersInjector<HoustonProvider> {
  private final Provider<PersistanceManager> preferencesProvider;
  private final Provider<RestClient> apiClientProvider;
  private final Provider<ObjectMapper> mMapperProvider;
  /**
   * The two String providers are told apart only by position: the fourth argument feeds apiKey and
   * the fifth feeds eventId, so swapping them still compiles but injects the wrong values.
   */
  private final Provider<String> mApiKeyProvider;
  private final Provider<String> mEventIdProvider;
  private final Provider<Context> contextProvider;
  private final Provider<AppMetadataHelper> mAppMetadataHelperProvider;
  public HoustonProvider_MembersInjector(Provider<PersistanceManager> preferencesProvider, Provider<RestClient> apiClientProvider, Provider<ObjectMapper> mMapperProvider, Provider<String> mApiKeyProvider, Provider<String> mEventIdProvider, Provider<Context> contextProvider, Provider<AppMetadataHelper> mAppMetadataHelperProvider) {  
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert mMapperProvider != null;
    this.mMapperProvider = mMapperProvider;
    assert mApiKeyProvider != null;
    this.mApiKeyProvider = mApiKeyProvider;
    assert mEventIdProvider != null;
    this.mEventIdProvider = mEventIdProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert mAppMetadataHelperProvider != null;
    this.mAppMetadataHelperProvider = mAppMetadataHelperProvider;
  }

  @Override
  public void injectMembers(HoustonProvider instance) {  
    // A null instance fails with a NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned directly, so HoustonProvider's injected fields must remain accessible
    // from this package.
    instance.persistanceManager = preferencesProvider.get();
    instance.restClient = apiClientProvider.get();
    instance.mapper = mMapperProvider.get();
    instance.apiKey = mApiKeyProvider.get();
    instance.eventId = mEventIdProvider.get();
    instance.context = contextProvider.get();
    instance.metadataHelper = mAppMetadataHelperProvider.get();
  }

  public static MembersInjector<HoustonProvider> create(Provider<PersistanceManager> preferencesProvider, Provider<RestClient> apiClientProvider, Provider<ObjectMapper> mMapperProvider, Provider<String> mApiKeyProvider, Provider<String> mEventIdProvider, Provider<Context> contextProvider, Provider<AppMetadataHelper> mAppMetadataHelperProvider) {  
    return new HoustonProvider_MembersInjector(preferencesProvider, apiClientProvider, mMapperProvider, mApiKeyProvider, mEventIdProvider, contextProvider, mAppMetadataHelperProvider);
  }
}
