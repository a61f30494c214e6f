/*
 * Fills the injected fields of a BaseLoginFragment. The constructor keeps the BaseAppFragment
 * injector and six field providers: social provider, data facade, object mapper, metadata helper,
 * flow utils and app id. injectMembers first runs the superclass injection, then assigns each
 * field from its provider's get(), in declaration order. No state is shared between calls apart
 * from the providers themselves, so one injector can serve many fragment instances.
 */
package com.brivivel.android.app.fragments.base;

import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.FlowUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseLoginFragment_MembersInjector implements MembersInjector<BaseLoginFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<SocialProvider> mSocialProvider;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;
  private final Provider<ObjectMapper> mMapperProvider;
  private final Provider<AppMetadataHelper> mAppMetadataHelperProvider;
  private final Provider<FlowUtils> mFlowUtilsProvider;
  private final Provider<String> appIdProvider;

  public BaseLoginFragment_MembersInjector(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<SocialProvider> mSocialProvider,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<ObjectMapper> mMapperProvider,
      Provider<AppMetadataHelper> mAppMetadataHelperProvider,
      Provider<FlowUtils> mFlowUtilsProvider,
      Provider<String> appIdProvider) {
    // Null checks that hold only when JVM assertions are enabled; with assertions off, a null
    // provider fails at its first get().
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSocialProvider != null;
    this.mSocialProvider = mSocialProvider;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
    assert mMapperProvider != null;
    this.mMapperProvider = mMapperProvider;
    assert mAppMetadataHelperProvider != null;
    this.mAppMetadataHelperProvider = mAppMetadataHelperProvider;
    assert mFlowUtilsProvider != null;
    this.mFlowUtilsProvider = mFlowUtilsProvider;
    assert appIdProvider != null;
    this.appIdProvider = appIdProvider;
  }

  @Override
  public void injectMembers(BaseLoginFragment instance) {
    // A null instance is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass injection runs first, so fields set by BaseAppFragment's injector are in place
    // before these six are assigned.
    supertypeInjector.injectMembers(instance);
    instance.socialProvider = mSocialProvider.get();
    instance.dataFacade = mReactiveDataFacadeProvider.get();
    instance.objectMapper = mMapperProvider.get();
    instance.metadataHelper = mAppMetadataHelperProvider.get();
    instance.flowUtils = mFlowUtilsProvider.get();
    // appId comes from a plain String provider, so the component decides which string is supplied.
    instance.appId = appIdProvider.get();
  }

  /**
   * Static factory that passes all seven arguments straight to the constructor.
   */
  public static MembersInjector<BaseLoginFragment> create(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<SocialProvider> mSocialProvider,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<ObjectMapper> mMapperProvider,
      Provider<AppMetadataHelper> mAppMetadataHelperProvider,
      Provider<FlowUtils> mFlowUtilsProvider,
      Provider<String> appIdProvider) {
    return new BaseLoginFragment_MembersInjector(supertypeInjector, mSocialProvider,
        mReactiveDataFacadeProvider, mMapperProvider, mAppMetadataHelperProvider, mFlowUtilsProvider,
        appIdProvider);
  }
}
