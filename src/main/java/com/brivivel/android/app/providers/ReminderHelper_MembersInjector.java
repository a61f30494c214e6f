/*
 * Fills ReminderHelper's five injected fields from providers held since construction. Each
 * injectMembers call asks every provider again, so the values are whatever the providers give at
 * that moment. The create method and the constructor both take the providers in the same order.
 * The asserts check them for null only when JVM assertions are on.
 */
package com.brivivel.android.app.providers;

import android.content.Context;

import com.brivivel.android.app.persistance.BriefcaseHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReminderHelper_MembersInjector
    implements MembersInjector<ReminderHelper> {
  private final Provider<HoustonProvider> mHoustonProvider;
  private final Provider<BriefcaseHelper> mBriefcaseHelperProvider;
  private final Provider<Context> appContextProvider;
  /**
   * This and mAppIdProvider have the same type and differ only by their qualifier, so passing them
   * in the wrong order would swap the event id and the app id unnoticed.
   */
  private final Provider<String> mBriefcaseEventIdProvider;
  private final Provider<String> mAppIdProvider;

  public ReminderHelper_MembersInjector(
      Provider<HoustonProvider> mHoustonProvider,
      Provider<BriefcaseHelper> mBriefcaseHelperProvider,
      Provider<Context> appContextProvider,
      Provider<String> mBriefcaseEventIdProvider,
      Provider<String> mAppIdProvider) {
    assert mHoustonProvider != null;
    this.mHoustonProvider = mHoustonProvider;
    assert mBriefcaseHelperProvider != null;
    this.mBriefcaseHelperProvider = mBriefcaseHelperProvider;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert mBriefcaseEventIdProvider != null;
    this.mBriefcaseEventIdProvider = mBriefcaseEventIdProvider;
    assert mAppIdProvider != null;
    this.mAppIdProvider = mAppIdProvider;
  }

  @Override
  public void injectMembers(ReminderHelper instance) {
    // Checked explicitly, so a null target fails here with a clear message rather than at the
    // first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    
    // No field is read here, so the order of these writes does not matter; a provider that throws
    // leaves the fields before it already set.
    instance.houstonProvider = mHoustonProvider.get();
    instance.briefcaseHelper = mBriefcaseHelperProvider.get();
    instance.context = appContextProvider.get();
    instance.briefcaseEventId = mBriefcaseEventIdProvider.get();
    instance.appId = mAppIdProvider.get();
  }

  public static MembersInjector<ReminderHelper> create(
      Provider<HoustonProvider> mHoustonProvider,
      Provider<BriefcaseHelper> mBriefcaseHelperProvider,
      Provider<Context> appContextProvider,
      Provider<String> mBriefcaseEventIdProvider,
      Provider<String> mAppIdProvider) {
    return new ReminderHelper_MembersInjector(
        mHoustonProvider, 
        mBriefcaseHelperProvider, 
        appContextProvider, 
        mBriefcaseEventIdProvider, 
        mAppIdProvider);
  }
}
