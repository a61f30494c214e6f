/*
 * Hands out the app id from AppStageModule.provideAppId, calling it again on every get and
 * rejecting a null result with NullPointerException.
 */
package com.brivivel.android.app.dagger;

import dagger.internal.Factory;

public final class AppStageModule_ProvideAppIdFactory implements Factory<String> {
  private final AppStageModule module;

  public AppStageModule_ProvideAppIdFactory(AppStageModule module) {
    // This assert runs only with assertions enabled. Otherwise a null module fails later, in get.
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {  
    String provided = module.provideAppId();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<String> create(AppStageModule module) {  
    return new AppStageModule_ProvideAppIdFactory(module);
  }
}
