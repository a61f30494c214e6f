/*
 * Produces the app stage id by passing the app id from its provider into
 * AppStageModule.provideAppStageId on every get. It throws NullPointerException if the module
 * returns null.
 */
package com.brivivel.android.app.dagger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppStageModule_ProvideAppStageIdFactory implements Factory<String> {
  private final AppStageModule module;
  private final Provider<String> appIdProvider;

  public AppStageModule_ProvideAppStageIdFactory(AppStageModule module, Provider<String> appIdProvider) {  
    assert module != null;
    this.module = module;
    assert appIdProvider != null;
    this.appIdProvider = appIdProvider;
  }

  @Override
  public String get() {  
    // The stage id depends on the app id, so the app id provider is resolved first on each call.
    String provided = module.provideAppStageId(appIdProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<String> create(AppStageModule module, Provider<String> appIdProvider) {  
    return new AppStageModule_ProvideAppStageIdFactory(module, appIdProvider);
  }
}
