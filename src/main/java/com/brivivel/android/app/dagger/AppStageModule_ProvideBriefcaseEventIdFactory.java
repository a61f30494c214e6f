/*
 * Produces the briefcase event id string from three other bindings: the app stage id, the app id
 * and the single-app flag. Each get asks all three providers and passes their values to
 * AppStageModule.provideBriefcaseEventId. A null result becomes a NullPointerException.
 */
package com.brivivel.android.app.dagger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppStageModule_ProvideBriefcaseEventIdFactory implements Factory<String> {
  private final AppStageModule module;
  private final Provider<String> appStageIdProvider;
  private final Provider<String> appIdProvider;
  private final Provider<Boolean> isSingleProvider;

  public AppStageModule_ProvideBriefcaseEventIdFactory(AppStageModule module, Provider<String> appStageIdProvider, Provider<String> appIdProvider, Provider<Boolean> isSingleProvider) {  
    // Each assert here only has effect when assertions are enabled.
    assert module != null;
    this.module = module;
    assert appStageIdProvider != null;
    this.appStageIdProvider = appStageIdProvider;
    assert appIdProvider != null;
    this.appIdProvider = appIdProvider;
    assert isSingleProvider != null;
    this.isSingleProvider = isSingleProvider;
  }

  @Override
  public String get() {  
    // Java evaluates these arguments left to right, so the stage id is requested before the app id
    // and the flag.
    String provided = module.provideBriefcaseEventId(appStageIdProvider.get(), appIdProvider.get(), isSingleProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<String> create(AppStageModule module, Provider<String> appStageIdProvider, Provider<String> appIdProvider, Provider<Boolean> isSingleProvider) {  
    return new AppStageModule_ProvideBriefcaseEventIdFactory(module, appStageIdProvider, appIdProvider, isSingleProvider);
  }
}
