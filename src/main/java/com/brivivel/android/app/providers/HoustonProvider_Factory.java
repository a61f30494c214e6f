/*
 * Creates a HoustonProvider with its no-argument constructor, then fills its injected fields
 * through the given MembersInjector. get does this again on every call, and create is a static
 * shortcut for the constructor.
 */
package com.brivivel.android.app.providers;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class HoustonProvider_Factory implements Factory<HoustonProvider> {
  private final MembersInjector<HoustonProvider> membersInjector;
  public HoustonProvider_Factory(MembersInjector<HoustonProvider> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public HoustonProvider get() {  
    HoustonProvider provider = new HoustonProvider();
    membersInjector.injectMembers(provider);
    return provider;
  }

  public static Factory<HoustonProvider> create(MembersInjector<HoustonProvider> membersInjector) {  
    return new HoustonProvider_Factory(membersInjector);
  }
}
