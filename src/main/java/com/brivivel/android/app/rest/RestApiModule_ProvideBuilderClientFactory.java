/*
 * Lets Dagger obtain a BuilderClient: it keeps the module and the mapper's provider, and each
 * get() asks that provider for a mapper and passes it to provideBuilderClient.
 */
package com.brivivel.android.app.rest;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestApiModule_ProvideBuilderClientFactory implements Factory<BuilderClient> {
  private final RestApiModule module;
  private final Provider<ObjectMapper> mapperProvider;

  /**
   * These asserts run only when Java assertions are enabled; otherwise a null argument surfaces
   * later, in get().
   */
  public RestApiModule_ProvideBuilderClientFactory(RestApiModule module, Provider<ObjectMapper> mapperProvider) {  
    assert module != null;
    this.module = module;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public BuilderClient get() {  
    // Not scoped: each get() builds a new Retrofit client.
    BuilderClient provided = module.provideBuilderClient(mapperProvider.get());
    // Keeps a null from the provides method from reaching whatever injects the client.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BuilderClient> create(RestApiModule module, Provider<ObjectMapper> mapperProvider) {  
    return new RestApiModule_ProvideBuilderClientFactory(module, mapperProvider);
  }
}
