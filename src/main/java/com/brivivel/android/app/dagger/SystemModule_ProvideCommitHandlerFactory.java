/*
 * Calls SystemModule.provideCommitHandler on every get, so each call yields a new Handler bound to
 * a newly started thread. A null result raises NullPointerException.
 */
package com.brivivel.android.app.dagger;

import android.os.Handler;

import dagger.internal.Factory;

public final class SystemModule_ProvideCommitHandlerFactory implements Factory<Handler> {
  private final SystemModule module;

  public SystemModule_ProvideCommitHandlerFactory(SystemModule module) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public Handler get() {  
    Handler provided = module.provideCommitHandler();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Handler> create(SystemModule module) {  
    return new SystemModule_ProvideCommitHandlerFactory(module);
  }
}
