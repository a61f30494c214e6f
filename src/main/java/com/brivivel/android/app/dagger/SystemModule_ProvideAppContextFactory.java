/*
 * Returns the Context stored in SystemModule on each get, the same instance every time. A null
 * context raises NullPointerException.
 */
package com.brivivel.android.app.dagger;

import android.content.Context;

import dagger.internal.Factory;

public final class SystemModule_ProvideAppContextFactory implements Factory<Context> {
  private final SystemModule module;

  public SystemModule_ProvideAppContextFactory(SystemModule module) {
    // Enforced only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {  
    Context provided = module.provideAppContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(SystemModule module) {  
    return new SystemModule_ProvideAppContextFactory(module);
  }
}
