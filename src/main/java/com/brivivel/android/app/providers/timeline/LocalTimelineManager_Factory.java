/*
 * Builds a LocalTimelineManager on each get call by running the no-argument constructor and then
 * handing the new object to the stored MembersInjector, so its injected fields are only set once
 * get returns; create is a static shortcut to the constructor.
 */
package com.brivivel.android.app.providers.timeline;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class LocalTimelineManager_Factory implements Factory<LocalTimelineManager> {
  private final MembersInjector<LocalTimelineManager> localTimelineManagerMembersInjector;

  public LocalTimelineManager_Factory(
      MembersInjector<LocalTimelineManager> localTimelineManagerMembersInjector) {
    assert localTimelineManagerMembersInjector != null;
    this.localTimelineManagerMembersInjector = localTimelineManagerMembersInjector;
  }

  @Override
  public LocalTimelineManager get() {
    LocalTimelineManager instance = new LocalTimelineManager();
    // Anything that reads the manager's injected fields must run after this call, because the
    // constructor above leaves them unset.
    localTimelineManagerMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LocalTimelineManager> create(
      MembersInjector<LocalTimelineManager> localTimelineManagerMembersInjector) {
    return new LocalTimelineManager_Factory(localTimelineManagerMembersInjector);
  }
}
