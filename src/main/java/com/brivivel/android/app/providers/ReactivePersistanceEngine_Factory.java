/*
 * Builds a ReactivePersistanceEngine for Dagger. get creates an instance with the no-argument
 * constructor and then passes it to the members injector, which fills its preferences, mapper and
 * handler fields, so each call returns a new, fully injected engine.
 */
package com.brivivel.android.app.providers;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ReactivePersistanceEngine_Factory implements Factory<ReactivePersistanceEngine> {
  private final MembersInjector<ReactivePersistanceEngine> membersInjector;

  public ReactivePersistanceEngine_Factory(MembersInjector<ReactivePersistanceEngine> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ReactivePersistanceEngine get() {
    ReactivePersistanceEngine instance = new ReactivePersistanceEngine();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ReactivePersistanceEngine> create(MembersInjector<ReactivePersistanceEngine> membersInjector) {  
    return new ReactivePersistanceEngine_Factory(membersInjector);
  }

}
