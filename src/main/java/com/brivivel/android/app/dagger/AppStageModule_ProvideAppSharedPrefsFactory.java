/*
 * Builds SharedPreferences through AppStageModule.provideAppSharedPrefs. On each get it fetches a
 * Context and the app id from their providers and passes them straight to the module. A null
 * result becomes a NullPointerException.
 */
package com.brivivel.android.app.dagger;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppStageModule_ProvideAppSharedPrefsFactory implements Factory<SharedPreferences> {
  private final AppStageModule module;
  private final Provider<Context> contextProvider;
  private final Provider<String> appIdProvider;

  public AppStageModule_ProvideAppSharedPrefsFactory(AppStageModule module, Provider<Context> contextProvider, Provider<String> appIdProvider) {  
    // Asserts are skipped unless assertions are enabled, so null arguments are not always caught
    // here.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appIdProvider != null;
    this.appIdProvider = appIdProvider;
  }

  @Override
  public SharedPreferences get() {  
    // Both providers are asked on every call, so any caching depends on how those providers were
    // built.
    SharedPreferences provided = module.provideAppSharedPrefs(contextProvider.get(), appIdProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SharedPreferences> create(AppStageModule module, Provider<Context> contextProvider, Provider<String> appIdProvider) {  
    return new AppStageModule_ProvideAppSharedPrefsFactory(module, contextProvider, appIdProvider);
  }
}
