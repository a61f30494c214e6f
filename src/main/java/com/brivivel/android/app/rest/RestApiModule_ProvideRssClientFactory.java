/*
 * Lets Dagger obtain an RssClient: each get() asks the mapper provider for a mapper and passes it
 * to provideRssClient, whose client targets the feed host.
 */
package com.brivivel.android.app.rest;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestApiModule_ProvideRssClientFactory implements Factory<RssClient> {
  private final RestApiModule module;
  private final Provider<ObjectMapper> mapperProvider;

  /**
   * Null arguments are caught here only when Java assertions are enabled.
   */
  public RestApiModule_ProvideRssClientFactory(RestApiModule module, Provider<ObjectMapper> mapperProvider) {  
    assert module != null;
    this.module = module;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public RssClient get() {  
    // Not scoped: each get() builds a new Retrofit client.
    RssClient provided = module.provideRssClient(mapperProvider.get());
    // Turns a null from the provides method into an immediate NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RssClient> create(RestApiModule module, Provider<ObjectMapper> mapperProvider) {  
    return new RestApiModule_ProvideRssClientFactory(module, mapperProvider);
  }
}
