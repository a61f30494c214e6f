/*
 * Obtains an ObjectMapper from SystemModule, which builds it with JsonUtils.buildObjectMapper. It
 * calls through again on every get and turns a null result into a NullPointerException.
 */
package com.brivivel.android.app.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

public final class SystemModule_ProvideJacksonObjectMapperFactory implements Factory<ObjectMapper> {
  private final SystemModule module;

  public SystemModule_ProvideJacksonObjectMapperFactory(SystemModule module) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public ObjectMapper get() {  
    ObjectMapper provided = module.provideJacksonObjectMapper();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ObjectMapper> create(SystemModule module) {  
    return new SystemModule_ProvideJacksonObjectMapperFactory(module);
  }
}
