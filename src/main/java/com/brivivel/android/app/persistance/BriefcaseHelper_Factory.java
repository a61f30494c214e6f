/*
 * Dagger factory for BriefcaseHelper: each get() creates a new instance with the no-arg
 * constructor and has the members injector fill its @Inject fields before returning it.
 */
package com.brivivel.android.app.persistance;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class BriefcaseHelper_Factory implements Factory<BriefcaseHelper> {
  private final MembersInjector<BriefcaseHelper> membersInjector;

  public BriefcaseHelper_Factory(MembersInjector<BriefcaseHelper> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public BriefcaseHelper get() {
    BriefcaseHelper instance = new BriefcaseHelper();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BriefcaseHelper> create(
      MembersInjector<BriefcaseHelper> membersInjector) {
    return new BriefcaseHelper_Factory(membersInjector);
  }
}
