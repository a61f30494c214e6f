/*
 * Fills the four injected fields of a ReactivePersistanceEngine from Dagger providers. The
 * constructor, also reached through create, rejects null providers when assertions are enabled. On
 * every call, injectMembers asks each provider for a value and assigns it directly to the
 * instance's protected fields.
 */
package com.brivivel.android.app.providers;

import android.content.SharedPreferences;
import android.os.Handler;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReactivePersistanceEngine_MembersInjector implements MembersInjector<ReactivePersistanceEngine> {
  private final Provider<SharedPreferences> mSharedPreferencesProvider;
  /**
   * Supplies the store used for keys registered with useAppPrefs set. The engine field it fills
   * carries the ForApplication qualifier.
   */
  private final Provider<SharedPreferences> mApplicationSharedPreferencesProvider;
  private final Provider<ObjectMapper> mMapperProvider;
  private final Provider<Handler> writeHandlerProvider;

  public ReactivePersistanceEngine_MembersInjector(Provider<SharedPreferences> mSharedPreferencesProvider, Provider<SharedPreferences> mApplicationSharedPreferencesProvider, Provider<ObjectMapper> mMapperProvider, Provider<Handler> writeHandlerProvider) {  
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    assert mApplicationSharedPreferencesProvider != null;
    this.mApplicationSharedPreferencesProvider = mApplicationSharedPreferencesProvider;
    assert mMapperProvider != null;
    this.mMapperProvider = mMapperProvider;
    assert writeHandlerProvider != null;
    this.writeHandlerProvider = writeHandlerProvider;
  }

  @Override
  public void injectMembers(ReactivePersistanceEngine instance) {
    // A null instance fails here with an explicit message instead of at the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sharedPreferences = mSharedPreferencesProvider.get();
    instance.applicationSharedPreferences = mApplicationSharedPreferencesProvider.get();
    instance.mapper = mMapperProvider.get();
    // This handler's thread performs the engine's JSON serialization and preference commits in
    // update.
    instance.writeHandler = writeHandlerProvider.get();
  }

  public static MembersInjector<ReactivePersistanceEngine> create(Provider<SharedPreferences> mSharedPreferencesProvider, Provider<SharedPreferences> mApplicationSharedPreferencesProvider, Provider<ObjectMapper> mMapperProvider, Provider<Handler> writeHandlerProvider) {  
    return new ReactivePersistanceEngine_MembersInjector(mSharedPreferencesProvider, mApplicationSharedPreferencesProvider, mMapperProvider, writeHandlerProvider);
  }

}
