/*
 * Builds SharedPreferences through AppStageModule.providePreferences. On each get it fetches a
 * Context and the app id from their providers and passes both to the module. A null result becomes
 * a NullPointerException rather than being returned.
 */
package com.brivivel.android.app.dagger;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppStageModule_ProvidePreferencesFactory implements Factory<SharedPreferences> {
  private final AppStageModule module;
  private final Provider<Context> contextProvider;
  private final Provider<String> appIdProvider;

  public AppStageModule_ProvidePreferencesFactory(AppStageModule module, Provider<Context> contextProvider, Provider<String> appIdProvider) {  
    // These asserts only run when assertions are enabled.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appIdProvider != null;
    this.appIdProvider = appIdProvider;
  }

  @Override
  public SharedPreferences get() {  
    // Both providers are consulted on every call, so repeated gets may build repeated preference
    // lookups.
    SharedPreferences provided = module.providePreferences(contextProvider.get(), appIdProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SharedPreferences> create(AppStageModule module, Provider<Context> contextProvider, Provider<String> appIdProvider) {  
    return new AppStageModule_ProvidePreferencesFactory(module, contextProvider, appIdProvider);
  }
}
