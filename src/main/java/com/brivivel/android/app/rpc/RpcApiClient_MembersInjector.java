/*
 * Fills RpcApiClient's two @Inject fields after it has been constructed, since that class has no
 * injecting constructor. RpcApiClient_Factory calls injectMembers right after new, so the fields
 * are set before call() or commitBatch() can use them.
 */
package com.brivivel.android.app.rpc;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RpcApiClient_MembersInjector implements MembersInjector<RpcApiClient> {
  private final Provider<AsyncHttpClient> mHttpClientProvider;
  private final Provider<ObjectMapper> mMapperProvider;

  public RpcApiClient_MembersInjector(
      Provider<AsyncHttpClient> mHttpClientProvider,
      Provider<ObjectMapper> mMapperProvider) {  
    assert mHttpClientProvider != null;
    this.mHttpClientProvider = mHttpClientProvider;
    assert mMapperProvider != null;
    this.mMapperProvider = mMapperProvider;
  }

  @Override
  public void injectMembers(RpcApiClient instance) {  
    // A null instance fails at once with this message instead of at the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the providers again, so whether clients share one AsyncHttpClient
    // depends on the provider's scope.
    instance.mHttpClient = mHttpClientProvider.get();
    instance.mMapper = mMapperProvider.get();
  }

  public static MembersInjector<RpcApiClient> create(
      Provider<AsyncHttpClient> mHttpClientProvider, Provider<ObjectMapper> mMapperProvider) {  
    return new RpcApiClient_MembersInjector(mHttpClientProvider, mMapperProvider);
  }
}
