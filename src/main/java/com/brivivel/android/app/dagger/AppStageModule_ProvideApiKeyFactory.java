/*
 * Supplies the API key string by asking AppStageModule on every get call. A null from the module
 * raises NullPointerException instead of being passed on.
 */
package com.brivivel.android.app.dagger;

import dagger.internal.Factory;

public final class AppStageModule_ProvideApiKeyFactory implements Factory<String> {
  private final AppStageModule module;

  public AppStageModule_ProvideApiKeyFactory(AppStageModule module) {
    // Checked only when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {  
    String provided = module.provideApiKey();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<String> create(AppStageModule module) {  
    return new AppStageModule_ProvideApiKeyFactory(module);
  }
}
