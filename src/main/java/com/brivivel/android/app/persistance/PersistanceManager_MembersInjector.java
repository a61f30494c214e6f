/*
 * Fills the injected mapper field of an existing PersistanceManager with an ObjectMapper from its
 * provider, and throws NullPointerException for a null target.
 */
package com.brivivel.android.app.persistance;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersistanceManager_MembersInjector implements
    MembersInjector<PersistanceManager> {
  private final Provider<ObjectMapper> mMapperProvider;

  public PersistanceManager_MembersInjector(Provider<ObjectMapper> mMapperProvider) {  
    assert mMapperProvider != null;
    this.mMapperProvider = mMapperProvider;
  }

  @Override
  public void injectMembers(PersistanceManager instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked at each call, so whether managers share one mapper depends on how the
    // provider is scoped.
    instance.mapper = mMapperProvider.get();
  }

  public static MembersInjector<PersistanceManager> create(
      Provider<ObjectMapper> mMapperProvider) {  
    return new PersistanceManager_MembersInjector(mMapperProvider);
  }
}
