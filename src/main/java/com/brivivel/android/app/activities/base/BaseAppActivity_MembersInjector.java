/*
 * Fills the injectable fields of a BaseAppActivity from nine javax.inject providers it holds from
 * construction on. injectMembers first hands the instance to the injector for BaseActivity, so the
 * fields declared higher up are set before this class's own. It then calls get() once on each
 * provider and stores the result in the matching field. The static create method only forwards its
 * arguments to the constructor, so both build the same object.
 */
package com.brivivel.android.app.activities.base;

import android.content.SharedPreferences;

import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.utils.AppMetadataHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseAppActivity_MembersInjector implements MembersInjector<BaseAppActivity> {
  /**
   * Handles the fields declared in BaseActivity and runs before any field listed here is set.
   */
  private final MembersInjector<BaseActivity> supertypeInjector;
  /**
   * Three providers share the type Provider<String>, so only their position in the constructor and
   * create arguments ties each one to appId, eventId or briefcaseEventId. Swapping two of these
   * arguments would still compile and would exchange the values.
   */
  private final Provider<String> appIdProvider;
  private final Provider<String> eventIdProvider;
  private final Provider<BriefcaseHelper> mBriefcaseHelperProvider;
  private final Provider<HoustonProvider> mHoustonProvider;
  private final Provider<String> mBriefcaseEventIdProvider;
  /**
   * The two SharedPreferences providers go to different fields: the app one fills
   * appSharedPreferences and the event one fills preferences.
   */
  private final Provider<SharedPreferences> mAppSharedPreferencesProvider;
  private final Provider<SharedPreferences> mEventSharedPreferencesProvider;
  private final Provider<AppMetadataHelper> mAppMetadataHelperProvider;

  public BaseAppActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<String> appIdProvider,
      Provider<String> eventIdProvider,
      Provider<BriefcaseHelper> mBriefcaseHelperProvider,
      Provider<HoustonProvider> mHoustonProvider,
      Provider<String> mBriefcaseEventIdProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider,
      Provider<SharedPreferences> mEventSharedPreferencesProvider,
      Provider<AppMetadataHelper> mAppMetadataHelperProvider) {
    // These checks only run when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, at its first get().
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert appIdProvider != null;
    this.appIdProvider = appIdProvider;
    assert eventIdProvider != null;
    this.eventIdProvider = eventIdProvider;
    assert mBriefcaseHelperProvider != null;
    this.mBriefcaseHelperProvider = mBriefcaseHelperProvider;
    assert mHoustonProvider != null;
    this.mHoustonProvider = mHoustonProvider;
    assert mBriefcaseEventIdProvider != null;
    this.mBriefcaseEventIdProvider = mBriefcaseEventIdProvider;
    assert mAppSharedPreferencesProvider != null;
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
    assert mEventSharedPreferencesProvider != null;
    this.mEventSharedPreferencesProvider = mEventSharedPreferencesProvider;
    assert mAppMetadataHelperProvider != null;
    this.mAppMetadataHelperProvider = mAppMetadataHelperProvider;
  }

  @Override
  public void injectMembers(BaseAppActivity instance) {
    // A null instance fails here with a message, before the supertype injector or any provider is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called again on every injection, so whether two activities receive the same object
    // depends on how each provider is scoped, not on this class.
    instance.appId = appIdProvider.get();
    instance.eventId = eventIdProvider.get();
    instance.briefcaseHelper = mBriefcaseHelperProvider.get();
    instance.houstonProvider = mHoustonProvider.get();
    instance.briefcaseEventId = mBriefcaseEventIdProvider.get();
    instance.appSharedPreferences = mAppSharedPreferencesProvider.get();
    instance.preferences = mEventSharedPreferencesProvider.get();
    instance.mAppMetadataHelper = mAppMetadataHelperProvider.get();
  }

  public static MembersInjector<BaseAppActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<String> appIdProvider,
      Provider<String> eventIdProvider,
      Provider<BriefcaseHelper> mBriefcaseHelperProvider,
      Provider<HoustonProvider> mHoustonProvider,
      Provider<String> mBriefcaseEventIdProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider,
      Provider<SharedPreferences> mEventSharedPreferencesProvider,
      Provider<AppMetadataHelper> mAppMetadataHelperProvider) {  
      return new BaseAppActivity_MembersInjector(supertypeInjector, appIdProvider, eventIdProvider, mBriefcaseHelperProvider, mHoustonProvider, mBriefcaseEventIdProvider, mAppSharedPreferencesProvider, mEventSharedPreferencesProvider, mAppMetadataHelperProvider);
  }
}
