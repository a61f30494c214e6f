/*
 * Injects a MyScheduleFragment's dependencies for Dagger. It first runs the BaseAppFragment
 * injector on the instance, then sets sessionReminderController from its provider. create is a
 * static factory that does the same as the constructor.
 */
package com.brivivel.android.app.fragments.schedule;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.widget.controller.SessionReminderController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyScheduleFragment_MembersInjector implements MembersInjector<MyScheduleFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<SessionReminderController> mSessionReminderControllerProvider;

  public MyScheduleFragment_MembersInjector(MembersInjector<BaseAppFragment> supertypeInjector, Provider<SessionReminderController> mSessionReminderControllerProvider) {  
    // These asserts check for null only when the JVM runs with assertions enabled; otherwise a
    // null argument is stored and fails later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSessionReminderControllerProvider != null;
    this.mSessionReminderControllerProvider = mSessionReminderControllerProvider;
  }

  @Override
  public void injectMembers(MyScheduleFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    // get is called on every injection, so whether fragments share one controller depends on the
    // provider's binding.
    instance.sessionReminderController = mSessionReminderControllerProvider.get();
  }

  public static MembersInjector<MyScheduleFragment> create(MembersInjector<BaseAppFragment> supertypeInjector, Provider<SessionReminderController> mSessionReminderControllerProvider) {  
    return new MyScheduleFragment_MembersInjector(supertypeInjector, mSessionReminderControllerProvider);
  }
}
