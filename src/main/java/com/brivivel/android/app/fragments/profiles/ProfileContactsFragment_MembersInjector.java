/*
 * Fills four dependency fields of a ProfileContactsFragment after running the BaseAppFragment
 * injector on the same instance. The constructor keeps the base injector and the four providers in
 * final fields, create forwards to the constructor, and injectMembers takes one value from each
 * provider per call.
 */
package com.brivivel.android.app.fragments.profiles;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.FlowUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileContactsFragment_MembersInjector implements MembersInjector<ProfileContactsFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;
  private final Provider<FlowUtils> mFlowUtilsProvider;
  private final Provider<SocialProvider> mSocialProvider;
  private final Provider<ObjectMapper> mMapperProvider;

  public ProfileContactsFragment_MembersInjector(MembersInjector<BaseAppFragment> supertypeInjector, Provider<ReactiveDataFacade> mReactiveDataFacadeProvider, Provider<FlowUtils> mFlowUtilsProvider, Provider<SocialProvider> mSocialProvider, Provider<ObjectMapper> mMapperProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
    assert mFlowUtilsProvider != null;
    this.mFlowUtilsProvider = mFlowUtilsProvider;
    assert mSocialProvider != null;
    this.mSocialProvider = mSocialProvider;
    assert mMapperProvider != null;
    this.mMapperProvider = mMapperProvider;
  }

  @Override
  public void injectMembers(ProfileContactsFragment instance) {
    // Null is rejected before the base injector or any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base injection comes first, so inherited fields are set before the fragment's own.
    supertypeInjector.injectMembers(instance);
    // The ReactiveDataFacade goes into a field named dataFacade in this fragment.
    instance.dataFacade = mReactiveDataFacadeProvider.get();
    instance.flowUtils = mFlowUtilsProvider.get();
    instance.socialProvider = mSocialProvider.get();
    instance.objectMapper = mMapperProvider.get();
  }

  /**
   * The argument order matches the constructor: base injector, data facade, flow utils, social
   * provider, mapper.
   */
  public static MembersInjector<ProfileContactsFragment> create(MembersInjector<BaseAppFragment> supertypeInjector, Provider<ReactiveDataFacade> mReactiveDataFacadeProvider, Provider<FlowUtils> mFlowUtilsProvider, Provider<SocialProvider> mSocialProvider, Provider<ObjectMapper> mMapperProvider) {  
      return new ProfileContactsFragment_MembersInjector(supertypeInjector, mReactiveDataFacadeProvider, mFlowUtilsProvider, mSocialProvider, mMapperProvider);
  }
}
