/*
 * Dagger factory that builds a new AppMetadataHelper on every get() from the context, app id and
 * mapper providers. Because nothing is cached here, each instance loads and keeps its own AppInfo
 * on the first getAppSettings() call.
 */
package com.brivivel.android.app.utils;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppMetadataHelper_Factory implements Factory<AppMetadataHelper> {
  private final Provider<Context> contextProvider;
  private final Provider<String> appIdProvider;
  private final Provider<ObjectMapper> mapperProvider;

  public AppMetadataHelper_Factory(Provider<Context> contextProvider,
      Provider<String> appIdProvider, Provider<ObjectMapper> mapperProvider) {
    // These checks run only with JVM assertions enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appIdProvider != null;
    this.appIdProvider = appIdProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public AppMetadataHelper get() {
    // Unscoped: every get() returns a new helper, so settings parsed by one instance are not
    // shared with the next.
    return new AppMetadataHelper(contextProvider.get(), appIdProvider.get(), mapperProvider.get());
  }

  /**
   * Static entry point that a component uses to obtain this factory.
   */
  public static Factory<AppMetadataHelper> create(Provider<Context> contextProvider,
      Provider<String> appIdProvider, Provider<ObjectMapper> mapperProvider) {
    return new AppMetadataHelper_Factory(contextProvider, appIdProvider, mapperProvider);
  }
}
