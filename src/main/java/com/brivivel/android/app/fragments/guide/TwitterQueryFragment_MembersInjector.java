/*
 * Injects a TwitterQueryFragment. The supertype injector first fills the base query fragment's
 * members, then three fields are taken from their providers. The same injector can be used on any
 * number of fragments.
 */
package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.fragments.base.BaseQueryFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.FlowUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills in the base class fields first, then flowUtils, dataFacade and metadataHelper.
 */
public final class TwitterQueryFragment_MembersInjector implements MembersInjector<TwitterQueryFragment> {
  private final MembersInjector<BaseQueryFragment> supertypeInjector;
  private final Provider<FlowUtils> mFlowUtilsProvider;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;
  private final Provider<AppMetadataHelper> mAppMetadataHelperProvider;

  public TwitterQueryFragment_MembersInjector(
      MembersInjector<BaseQueryFragment> supertypeInjector,
      Provider<FlowUtils> mFlowUtilsProvider,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<AppMetadataHelper> mAppMetadataHelperProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // found only when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mFlowUtilsProvider != null;
    this.mFlowUtilsProvider = mFlowUtilsProvider;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
    assert mAppMetadataHelperProvider != null;
    this.mAppMetadataHelperProvider = mAppMetadataHelperProvider;
  }

  @Override
  public void injectMembers(TwitterQueryFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields go in first, so whatever the base injector sets is in place before the subclass
    // fields.
    supertypeInjector.injectMembers(instance);
    // Each injection asks the providers again, so whether fragments share these objects depends on
    // how the providers are scoped.
    instance.flowUtils = mFlowUtilsProvider.get();
    instance.dataFacade = mReactiveDataFacadeProvider.get();
    instance.metadataHelper = mAppMetadataHelperProvider.get();
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<TwitterQueryFragment> create(
      MembersInjector<BaseQueryFragment> supertypeInjector,
      Provider<FlowUtils> mFlowUtilsProvider,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<AppMetadataHelper> mAppMetadataHelperProvider) {
    return new TwitterQueryFragment_MembersInjector(supertypeInjector, mFlowUtilsProvider,
        mReactiveDataFacadeProvider, mAppMetadataHelperProvider);
  }
}
