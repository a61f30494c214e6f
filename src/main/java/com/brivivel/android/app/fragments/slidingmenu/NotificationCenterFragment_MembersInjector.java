/*
 * Fills a NotificationCenterFragment's injected fields from five providers after a BaseAppFragment
 * injector has filled the base-class fields. The constructor only stores the providers; all the
 * work happens in injectMembers, which checks the target for null, delegates to the base-class
 * injector, then assigns one get() result per field. No state is kept between calls.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.ReminderHelper;
import com.brivivel.android.app.utils.AppMetadataHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationCenterFragment_MembersInjector implements MembersInjector<NotificationCenterFragment> {
  /**
   * Injector for the BaseAppFragment part of the fragment; it always runs ahead of the five field
   * assignments in injectMembers.
   */
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;
  /**
   * The only String provider here, so its get() result lands in the fragment's appId field on
   * every injection.
   */
  private final Provider<String> appIdProvider;
  private final Provider<ReminderHelper> mReminderHelperProvider;
  private final Provider<BriefcaseHelper> mBriefcaseHelperProvider;
  private final Provider<AppMetadataHelper> mAppMetadataHelperProvider;

  public NotificationCenterFragment_MembersInjector(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<String> appIdProvider,
      Provider<ReminderHelper> mReminderHelperProvider,
      Provider<BriefcaseHelper> mBriefcaseHelperProvider,
      Provider<AppMetadataHelper> mAppMetadataHelperProvider) {  
    // With assertions disabled these checks do nothing, and a null provider would fail only when
    // injectMembers first calls get() on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
    assert appIdProvider != null;
    this.appIdProvider = appIdProvider;
    assert mReminderHelperProvider != null;
    this.mReminderHelperProvider = mReminderHelperProvider;
    assert mBriefcaseHelperProvider != null;
    this.mBriefcaseHelperProvider = mBriefcaseHelperProvider;
    assert mAppMetadataHelperProvider != null;
    this.mAppMetadataHelperProvider = mAppMetadataHelperProvider;
  }

  @Override
  public void injectMembers(NotificationCenterFragment instance) {
    // Rejecting null before delegating keeps the base-class injector from ever seeing a null
    // target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Field order follows the constructor parameters; each provider is asked for a fresh value on
    // every call.
    instance.dataFacade = mReactiveDataFacadeProvider.get();
    instance.appId = appIdProvider.get();
    instance.reminderHelper = mReminderHelperProvider.get();
    instance.briefcaseHelper = mBriefcaseHelperProvider.get();
    instance.appMetadataHelper = mAppMetadataHelperProvider.get();
  }

  /**
   * Builds the injector from the same six arguments, in constructor order, and hands it back as a
   * MembersInjector.
   */
  public static MembersInjector<NotificationCenterFragment> create(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<String> appIdProvider,
      Provider<ReminderHelper> mReminderHelperProvider,
      Provider<BriefcaseHelper> mBriefcaseHelperProvider,
      Provider<AppMetadataHelper> mAppMetadataHelperProvider) {  
      return new NotificationCenterFragment_MembersInjector(supertypeInjector, mReactiveDataFacadeProvider, appIdProvider, mReminderHelperProvider, mBriefcaseHelperProvider, mAppMetadataHelperProvider);
  }
}
