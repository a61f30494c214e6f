/*
 * Lets Dagger obtain the RestClient: each get() fetches a mapper and the app stage id from their
 * providers and passes both to provideClient.
 */
package com.brivivel.android.app.rest;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestApiModule_ProvideClientFactory implements Factory<RestClient> {
  private final RestApiModule module;
  private final Provider<ObjectMapper> mapperProvider;
  private final Provider<String> appStageIdProvider;

  /**
   * These asserts run only when Java assertions are enabled.
   */
  public RestApiModule_ProvideClientFactory(RestApiModule module, Provider<ObjectMapper> mapperProvider, Provider<String> appStageIdProvider) {  
    assert module != null;
    this.module = module;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert appStageIdProvider != null;
    this.appStageIdProvider = appStageIdProvider;
  }

  /**
   * Each call reads appStageIdProvider afresh, and the id it returns is the one fixed into the new
   * client's request header.
   */
  @Override
  public RestClient get() {  
    // Builds a new Retrofit client on each call; the component wraps this factory in a ScopedProvider.
    RestClient provided = module.provideClient(mapperProvider.get(), appStageIdProvider.get());
    // A null from provideClient fails here instead of reaching the injected field.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RestClient> create(RestApiModule module, Provider<ObjectMapper> mapperProvider, Provider<String> appStageIdProvider) {  
    return new RestApiModule_ProvideClientFactory(module, mapperProvider, appStageIdProvider);
  }
}
