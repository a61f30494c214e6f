/*
 * Produces a TimeLineCustomItemsProvider for Dagger by calling the no-argument constructor and
 * then running the stored MembersInjector to set its data facade, preferences and mapper fields.
 * Each get call yields a new instance, and create simply wraps the constructor.
 */
package com.brivivel.android.app.providers.timeline;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class TimeLineCustomItemsProvider_Factory implements Factory<TimeLineCustomItemsProvider> {
  private final MembersInjector<TimeLineCustomItemsProvider> timeLineCustomItemsProviderMembersInjector;

  public TimeLineCustomItemsProvider_Factory(
      MembersInjector<TimeLineCustomItemsProvider> timeLineCustomItemsProviderMembersInjector) {
    assert timeLineCustomItemsProviderMembersInjector != null;
    this.timeLineCustomItemsProviderMembersInjector = timeLineCustomItemsProviderMembersInjector;
  }

  @Override
  public TimeLineCustomItemsProvider get() {
    TimeLineCustomItemsProvider instance = new TimeLineCustomItemsProvider();
    // customItemUpdates dereferences the injected fields, so it must not be called on an instance
    // that skipped this step.
    timeLineCustomItemsProviderMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TimeLineCustomItemsProvider> create(
      MembersInjector<TimeLineCustomItemsProvider> timeLineCustomItemsProviderMembersInjector) {
    return new TimeLineCustomItemsProvider_Factory(timeLineCustomItemsProviderMembersInjector);
  }
}
