/*
 * Sets SocialProvider's mapper and context fields after construction. SocialProvider_Factory calls
 * it right after the constructor. Each call takes fresh values from the two providers.
 */
package com.brivivel.android.app.providers;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SocialProvider_MembersInjector
    implements MembersInjector<SocialProvider> {
  private final Provider<ObjectMapper> mMapperProvider;
  private final Provider<Context> mContextProvider;

  public SocialProvider_MembersInjector(
      Provider<ObjectMapper> mMapperProvider,
      Provider<Context> mContextProvider) {
    assert mMapperProvider != null;
    this.mMapperProvider = mMapperProvider;
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public void injectMembers(SocialProvider instance) {
    // Explicit check, so a null target fails with a clear message before any provider is asked for
    // a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    
    instance.mapper = mMapperProvider.get();
    instance.context = mContextProvider.get();
  }

  public static MembersInjector<SocialProvider> create(
      Provider<ObjectMapper> mMapperProvider, Provider<Context> mContextProvider) {
    return new SocialProvider_MembersInjector(mMapperProvider, mContextProvider);
  }
}
