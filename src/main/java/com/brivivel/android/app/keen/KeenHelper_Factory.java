/*
 * Dagger factory whose get() creates a new KeenHelper with its no-argument constructor and then
 * has the members injector fill its fields. The returned instance has its report thread and
 * injected values ready.
 */
package com.brivivel.android.app.keen;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class KeenHelper_Factory implements Factory<KeenHelper> {
  private final MembersInjector<KeenHelper> membersInjector;

  public KeenHelper_Factory(MembersInjector<KeenHelper> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public KeenHelper get() {
    KeenHelper instance = new KeenHelper();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<KeenHelper> create(MembersInjector<KeenHelper> membersInjector) {
    return new KeenHelper_Factory(membersInjector);
  }
}
