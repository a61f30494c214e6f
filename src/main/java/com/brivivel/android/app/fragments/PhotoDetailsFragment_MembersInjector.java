/*
 * Fills the injected fields of a PhotoDetailsFragment. The base-class injector runs first, then
 * each of five fields is set from its own provider in the order keenHelper, socialProvider,
 * dataFacade, flowUtils, timelineManager. The providers are handed in once, through the
 * constructor or create, and kept for every later injectMembers call.
 */
package com.brivivel.android.app.fragments;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.utils.FlowUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no per-fragment state, so one instance can inject any number of fragments.
 */
public final class PhotoDetailsFragment_MembersInjector implements MembersInjector<PhotoDetailsFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<KeenHelper> mKeenHelperProvider;
  private final Provider<SocialProvider> mSocialProvider;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;
  private final Provider<FlowUtils> mFlowUtilsProvider;
  private final Provider<LocalTimelineManager> mLocalTimelineManagerProvider;

  public PhotoDetailsFragment_MembersInjector(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<KeenHelper> mKeenHelperProvider,
      Provider<SocialProvider> mSocialProvider,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<FlowUtils> mFlowUtilsProvider,
      Provider<LocalTimelineManager> mLocalTimelineManagerProvider) {
    // Each provider is checked only when assertions are enabled. With them off, a null is stored
    // and surfaces as a NullPointerException at injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mKeenHelperProvider != null;
    this.mKeenHelperProvider = mKeenHelperProvider;
    assert mSocialProvider != null;
    this.mSocialProvider = mSocialProvider;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
    assert mFlowUtilsProvider != null;
    this.mFlowUtilsProvider = mFlowUtilsProvider;
    assert mLocalTimelineManagerProvider != null;
    this.mLocalTimelineManagerProvider = mLocalTimelineManagerProvider;
  }

  @Override
  public void injectMembers(PhotoDetailsFragment instance) {
    // Fails fast on a null fragment before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited BaseAppFragment fields are filled before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.keenHelper = mKeenHelperProvider.get();
    instance.socialProvider = mSocialProvider.get();
    instance.dataFacade = mReactiveDataFacadeProvider.get();
    instance.flowUtils = mFlowUtilsProvider.get();
    instance.timelineManager = mLocalTimelineManagerProvider.get();
  }

  /**
   * Static factory that passes its arguments straight to the constructor in the same order.
   */
  public static MembersInjector<PhotoDetailsFragment> create(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<KeenHelper> mKeenHelperProvider,
      Provider<SocialProvider> mSocialProvider,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<FlowUtils> mFlowUtilsProvider,
      Provider<LocalTimelineManager> mLocalTimelineManagerProvider) {    return new PhotoDetailsFragment_MembersInjector(supertypeInjector, mKeenHelperProvider, mSocialProvider, mReactiveDataFacadeProvider, mFlowUtilsProvider, mLocalTimelineManagerProvider);
  }
}
