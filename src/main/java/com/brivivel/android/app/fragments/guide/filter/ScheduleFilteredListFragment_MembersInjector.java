/*
 * Sets the injected fields of ScheduleFilteredListFragment under Dagger's MembersInjector
 * contract. The constructor stores one Provider per field plus an injector for the
 * BaseFilteredListFragment supertype. injectMembers runs the supertype injector first, then
 * assigns keenHelper and sessionReminderController from a get() call on each provider. create is a
 * static factory that only forwards its arguments to the constructor.
 */
package com.brivivel.android.app.fragments.guide.filter;

import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.widget.controller.SessionReminderController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleFilteredListFragment_MembersInjector implements MembersInjector<ScheduleFilteredListFragment> {
  /**
   * Sets the fields declared in BaseFilteredListFragment; injectMembers calls it before this
   * class's own fields are assigned.
   */
  private final MembersInjector<BaseFilteredListFragment<ScheduleFiltersFragment.ScheduleFilterData, Session, ScheduleFeature>> supertypeInjector;
  private final Provider<KeenHelper> mKeenHelperProvider;
  private final Provider<SessionReminderController> mSessionReminderControllerProvider;

  public ScheduleFilteredListFragment_MembersInjector(
      MembersInjector<BaseFilteredListFragment<ScheduleFiltersFragment.ScheduleFilterData, Session, ScheduleFeature>> supertypeInjector, Provider<KeenHelper> mKeenHelperProvider, Provider<SessionReminderController> mSessionReminderControllerProvider) {  
    // These assert statements only run when Java assertions are enabled; otherwise each argument
    // is stored as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mKeenHelperProvider != null;
    this.mKeenHelperProvider = mKeenHelperProvider;
    assert mSessionReminderControllerProvider != null;
    this.mSessionReminderControllerProvider = mSessionReminderControllerProvider;
  }

  @Override
  public void injectMembers(ScheduleFilteredListFragment instance) {  
    // A null instance fails at once with this message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Whether each get() returns a shared or a new object depends on how that provider was bound.
    instance.keenHelper = mKeenHelperProvider.get();
    instance.sessionReminderController = mSessionReminderControllerProvider.get();
  }

  public static MembersInjector<ScheduleFilteredListFragment> create(
      MembersInjector<BaseFilteredListFragment<ScheduleFiltersFragment.ScheduleFilterData, Session, ScheduleFeature>> supertypeInjector, Provider<KeenHelper> mKeenHelperProvider, Provider<SessionReminderController> mSessionReminderControllerProvider) {  
      return new ScheduleFilteredListFragment_MembersInjector(supertypeInjector, mKeenHelperProvider, mSessionReminderControllerProvider);
  }
}
