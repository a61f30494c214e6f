/*
 * Injects the three dependencies of TimeLineCustomItemsProvider into its protected fields, which
 * this class can reach because it sits in the same package. It stores one Provider per field and
 * reads from each of them on every injectMembers call; create only forwards to the constructor.
 */
package com.brivivel.android.app.providers.timeline;

import android.content.SharedPreferences;

import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimeLineCustomItemsProvider_MembersInjector implements MembersInjector<TimeLineCustomItemsProvider> {
  private final Provider<ReactiveDataFacade> reactiveDataFacadeProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<ObjectMapper> objectMapperProvider;

  public TimeLineCustomItemsProvider_MembersInjector(
      Provider<ReactiveDataFacade> reactiveDataFacadeProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    // These asserts guard against null providers only when assertions are enabled at runtime.
    assert reactiveDataFacadeProvider != null;
    this.reactiveDataFacadeProvider = reactiveDataFacadeProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert objectMapperProvider != null;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public void injectMembers(TimeLineCustomItemsProvider instance) {
    // A null target fails at once with a descriptive message instead of failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The order of these assignments does not matter to the target. All three must be set before
    // customItemUpdates is used, because it reads the facade, the preferences and the mapper.
    instance.dataFacade = reactiveDataFacadeProvider.get();
    instance.preferences = sharedPreferencesProvider.get();
    instance.mapper = objectMapperProvider.get();
  }

  public static MembersInjector<TimeLineCustomItemsProvider> create(
      Provider<ReactiveDataFacade> reactiveDataFacadeProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    return new TimeLineCustomItemsProvider_MembersInjector(
        reactiveDataFacadeProvider, sharedPreferencesProvider, objectMapperProvider);
  }
}
