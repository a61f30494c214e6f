/*
 * Dagger factory for AsyncHttpClient that passes the mapper and the OkHttp client, fetched from
 * their providers on every get(), into the constructor.
 */
package com.brivivel.android.app.rpc;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AsyncHttpClient_Factory implements Factory<AsyncHttpClient> {
  private final Provider<ObjectMapper> mapperProvider;
  private final Provider<OkHttpClient> clientProvider;

  public AsyncHttpClient_Factory(Provider<ObjectMapper> mapperProvider, Provider<OkHttpClient> clientProvider) {  
    // These checks run only when JVM assertions are enabled; otherwise a null provider shows up as
    // a NullPointerException on the first get().
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public AsyncHttpClient get() {  
    // Not scoped: each get() builds a new instance around the provided mapper and OkHttp client.
    return new AsyncHttpClient(mapperProvider.get(), clientProvider.get());
  }

  /**
   * Static entry point for a component; it is equivalent to calling the constructor.
   */
  public static Factory<AsyncHttpClient> create(Provider<ObjectMapper> mapperProvider, Provider<OkHttpClient> clientProvider) {  
    return new AsyncHttpClient_Factory(mapperProvider, clientProvider);
  }
}
