/*
 * Builds ReminderHelper for Dagger: get makes a fresh object with the no-argument constructor,
 * then fills its injected fields, so each returned helper is ready to use.
 */
package com.brivivel.android.app.providers;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ReminderHelper_Factory implements Factory<ReminderHelper> {
  private final MembersInjector<ReminderHelper> membersInjector;

  public ReminderHelper_Factory(MembersInjector<ReminderHelper> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ReminderHelper get() {
    ReminderHelper reminderHelper = new ReminderHelper();
    membersInjector.injectMembers(reminderHelper);
    return reminderHelper;
  }

  public static Factory<ReminderHelper> create(MembersInjector<ReminderHelper> membersInjector) {
    return new ReminderHelper_Factory(membersInjector);
  }
}
