/*
 * Fills a LeftMenuFragment's injected fields from the supplied providers, with no lookup of its
 * own. Construction stores one base-class injector and ten providers. Each injectMembers call
 * first lets the base-class injector fill the BaseAppFragment fields, then calls get() on each
 * provider once and assigns the result to the matching fragment field. The injector holds no
 * per-fragment state, so one instance can inject any number of fragments in turn.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import android.content.SharedPreferences;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.datasets.FeedbackSettingsReactiveDataset;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.FlowUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LeftMenuFragment_MembersInjector implements MembersInjector<LeftMenuFragment> {
  /**
   * Fills the fields declared on BaseAppFragment; injectMembers delegates to it before touching
   * any LeftMenuFragment field.
   */
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  /**
   * This provider and mEventIdProvider share the type Provider<String>, so only argument position
   * tells them apart: passing them to the constructor in swapped order compiles and silently puts
   * the event id into appId and the app id into eventId.
   */
  private final Provider<String> mAppIdProvider;
  private final Provider<String> mEventIdProvider;
  private final Provider<HoustonProvider> mHoustonProvider;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;
  private final Provider<FeedbackSettingsReactiveDataset> mFeedbackSettingsReactiveDatasetProvider;
  private final Provider<SocialProvider> mSocialProvider;
  private final Provider<KeenHelper> mKeenHelperProvider;
  private final Provider<FlowUtils> mFlowUtilsProvider;
  private final Provider<AppMetadataHelper> mAppMetadataHelperProvider;
  private final Provider<SharedPreferences> mGlobalPrefsProvider;

  public LeftMenuFragment_MembersInjector(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<String> mAppIdProvider,
      Provider<String> mEventIdProvider,
      Provider<HoustonProvider> mHoustonProvider,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<FeedbackSettingsReactiveDataset> mFeedbackSettingsReactiveDatasetProvider,
      Provider<SocialProvider> mSocialProvider,
      Provider<KeenHelper> mKeenHelperProvider,
      Provider<FlowUtils> mFlowUtilsProvider,
      Provider<AppMetadataHelper> mAppMetadataHelperProvider,
      Provider<SharedPreferences> mGlobalPrefsProvider) {  
    // These asserts only run when Java assertions are enabled; otherwise a null provider is stored
    // as is and only surfaces as a NullPointerException when injectMembers calls get() on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAppIdProvider != null;
    this.mAppIdProvider = mAppIdProvider;
    assert mEventIdProvider != null;
    this.mEventIdProvider = mEventIdProvider;
    assert mHoustonProvider != null;
    this.mHoustonProvider = mHoustonProvider;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
    assert mFeedbackSettingsReactiveDatasetProvider != null;
    this.mFeedbackSettingsReactiveDatasetProvider = mFeedbackSettingsReactiveDatasetProvider;
    assert mSocialProvider != null;
    this.mSocialProvider = mSocialProvider;
    assert mKeenHelperProvider != null;
    this.mKeenHelperProvider = mKeenHelperProvider;
    assert mFlowUtilsProvider != null;
    this.mFlowUtilsProvider = mFlowUtilsProvider;
    assert mAppMetadataHelperProvider != null;
    this.mAppMetadataHelperProvider = mAppMetadataHelperProvider;
    assert mGlobalPrefsProvider != null;
    this.mGlobalPrefsProvider = mGlobalPrefsProvider;
  }

  @Override
  public void injectMembers(LeftMenuFragment instance) {
    // The check runs before the base-class injector, so a null target fails here with this message
    // and no provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set first, so by the time the subclass fields below are assigned the
    // fragment already holds everything BaseAppFragment expects.
    supertypeInjector.injectMembers(instance);
    // Each call asks every provider again, so injecting two fragments calls get() twice per
    // provider; whether they then share an instance is up to the provider.
    instance.appId = mAppIdProvider.get();
    instance.eventId = mEventIdProvider.get();
    instance.houstonProvider = mHoustonProvider.get();
    instance.dataFacade = mReactiveDataFacadeProvider.get();
    instance.feedbackSettingsDataset = mFeedbackSettingsReactiveDatasetProvider.get();
    instance.socialProvider = mSocialProvider.get();
    instance.keenHelper = mKeenHelperProvider.get();
    instance.flowUtils = mFlowUtilsProvider.get();
    instance.appMetadataHelper = mAppMetadataHelperProvider.get();
    instance.sharedPreferences = mGlobalPrefsProvider.get();
  }

  /**
   * Static factory that passes its eleven arguments straight to the constructor in the same order,
   * typed as the MembersInjector interface.
   */
  public static MembersInjector<LeftMenuFragment> create(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<String> mAppIdProvider,
      Provider<String> mEventIdProvider,
      Provider<HoustonProvider> mHoustonProvider,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<FeedbackSettingsReactiveDataset> mFeedbackSettingsReactiveDatasetProvider,
      Provider<SocialProvider> mSocialProvider,
      Provider<KeenHelper> mKeenHelperProvider,
      Provider<FlowUtils> mFlowUtilsProvider,
      Provider<AppMetadataHelper> mAppMetadataHelperProvider,
      Provider<SharedPreferences> mGlobalPrefsProvider) {  
      return new LeftMenuFragment_MembersInjector(supertypeInjector, mAppIdProvider, mEventIdProvider, mHoustonProvider, mReactiveDataFacadeProvider, mFeedbackSettingsReactiveDatasetProvider, mSocialProvider, mKeenHelperProvider, mFlowUtilsProvider, mAppMetadataHelperProvider, mGlobalPrefsProvider);
  }
}
