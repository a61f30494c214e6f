/*
 * Supplies the single-app flag by handing an AppMetadataHelper from its provider to
 * AppStageModule.provideIsSingle on each get. The helper is fetched anew for every call.
 */
package com.brivivel.android.app.dagger;

import com.brivivel.android.app.utils.AppMetadataHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppStageModule_ProvideIsSingleFactory implements Factory<Boolean> {
  private final AppStageModule module;
  private final Provider<AppMetadataHelper> appMetadataHelperProvider;

  public AppStageModule_ProvideIsSingleFactory(AppStageModule module, Provider<AppMetadataHelper> appMetadataHelperProvider) {  
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert appMetadataHelperProvider != null;
    this.appMetadataHelperProvider = appMetadataHelperProvider;
  }

  @Override
  public Boolean get() {  
    // A null Boolean is rejected with NullPointerException, so callers that unbox the value never
    // receive null.
    Boolean provided = module.provideIsSingle(appMetadataHelperProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Boolean> create(AppStageModule module, Provider<AppMetadataHelper> appMetadataHelperProvider) {  
    return new AppStageModule_ProvideIsSingleFactory(module, appMetadataHelperProvider);
  }
}
