/*
 * Fills DayFragment's injected fields: the BaseAppFragment injector runs first, then
 * sessionReminderController and keenHelper are taken from their providers. Whether each call gets
 * a fresh object or a shared one depends on how those providers are scoped.
 */
package com.brivivel.android.app.fragments.schedule;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.widget.controller.SessionReminderController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DayFragment_MembersInjector implements MembersInjector<DayFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<SessionReminderController> mSessionReminderControllerProvider;
  private final Provider<KeenHelper> mKeenHelperProvider;

  public DayFragment_MembersInjector(MembersInjector<BaseAppFragment> supertypeInjector, Provider<SessionReminderController> mSessionReminderControllerProvider, Provider<KeenHelper> mKeenHelperProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise each argument is
    // stored as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSessionReminderControllerProvider != null;
    this.mSessionReminderControllerProvider = mSessionReminderControllerProvider;
    assert mKeenHelperProvider != null;
    this.mKeenHelperProvider = mKeenHelperProvider;
  }

  @Override
  public void injectMembers(DayFragment instance) {
    // Unlike the constructor's asserts, this check always runs, so a null fragment throws whatever
    // the JVM settings are.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.sessionReminderController = mSessionReminderControllerProvider.get();
    instance.keenHelper = mKeenHelperProvider.get();
  }

  public static MembersInjector<DayFragment> create(MembersInjector<BaseAppFragment> supertypeInjector, Provider<SessionReminderController> mSessionReminderControllerProvider, Provider<KeenHelper> mKeenHelperProvider) {
    return new DayFragment_MembersInjector(supertypeInjector, mSessionReminderControllerProvider, mKeenHelperProvider);
  }
}
