/*
 * Builds FlowUtils for dependency injection. It holds one provider per constructor argument and
 * asks each provider for a value every time an instance is requested.
 */
package com.brivivel.android.app.utils;

import android.content.SharedPreferences;

import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FlowUtils_Factory implements Factory<FlowUtils> {
  private final Provider<ReactiveDataFacade> reactiveDataFacadeProvider;
  private final Provider<HoustonProvider> houstonProvider;
  private final Provider<Boolean> isSingleProvider;
  private final Provider<String> eventIdProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<ObjectMapper> mapperProvider;

  public FlowUtils_Factory(Provider<ReactiveDataFacade> reactiveDataFacadeProvider, Provider<HoustonProvider> houstonProvider, Provider<Boolean> isSingleProvider, Provider<String> eventIdProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<ObjectMapper> mapperProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and shows up only when get() calls it.
    assert reactiveDataFacadeProvider != null;
    this.reactiveDataFacadeProvider = reactiveDataFacadeProvider;
    assert houstonProvider != null;
    this.houstonProvider = houstonProvider;
    assert isSingleProvider != null;
    this.isSingleProvider = isSingleProvider;
    assert eventIdProvider != null;
    this.eventIdProvider = eventIdProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public FlowUtils get() {  
    // Makes a new FlowUtils on every call, with no caching, passing values in the constructor's
    // argument order; the isSingle Boolean is unboxed here.
    return new FlowUtils(reactiveDataFacadeProvider.get(), houstonProvider.get(), isSingleProvider.get(), eventIdProvider.get(), sharedPreferencesProvider.get(), mapperProvider.get());
  }

  /**
   * Static entry point that only wraps the given providers in a new factory.
   */
  public static Factory<FlowUtils> create(Provider<ReactiveDataFacade> reactiveDataFacadeProvider, Provider<HoustonProvider> houstonProvider, Provider<Boolean> isSingleProvider, Provider<String> eventIdProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<ObjectMapper> mapperProvider) {  
    return new FlowUtils_Factory(reactiveDataFacadeProvider, houstonProvider, isSingleProvider, eventIdProvider, sharedPreferencesProvider, mapperProvider);
  }
}
