/*
 * Creates a new OkHttpClient through SystemModule on each get, with one-minute connect and read
 * timeouts. A null result raises NullPointerException.
 */
package com.brivivel.android.app.dagger;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

public final class SystemModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final SystemModule module;

  public SystemModule_ProvideOkHttpClientFactory(SystemModule module) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient get() {  
    OkHttpClient provided = module.provideOkHttpClient();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OkHttpClient> create(SystemModule module) {  
    return new SystemModule_ProvideOkHttpClientFactory(module);
  }
}
