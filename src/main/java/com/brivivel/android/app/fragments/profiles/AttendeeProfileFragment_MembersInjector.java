/*
 * Fills the dependency fields of an AttendeeProfileFragment from seven providers, after first
 * running the BaseAppFragment injector on the same instance so the inherited fields are set before
 * the fragment's own. The constructor keeps the base injector and the providers in final fields.
 * create is a static factory that forwards to the constructor in the same parameter order. Each
 * injectMembers call asks every provider for a value anew.
 */
package com.brivivel.android.app.fragments.profiles;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.widget.controller.GuideActionFabController;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttendeeProfileFragment_MembersInjector implements MembersInjector<AttendeeProfileFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<SocialProvider> mSocialProvider;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;
  private final Provider<ObjectMapper> mMapperProvider;
  private final Provider<KeenHelper> mKeenHelperProvider;
  private final Provider<FlowUtils> mFlowUtilsProvider;
  private final Provider<Boolean> isSingleProvider;
  private final Provider<GuideActionFabController> mGuideActionFabControllerProvider;

  public AttendeeProfileFragment_MembersInjector(MembersInjector<BaseAppFragment> supertypeInjector, Provider<SocialProvider> mSocialProvider, Provider<ReactiveDataFacade> mReactiveDataFacadeProvider, Provider<ObjectMapper> mMapperProvider, Provider<KeenHelper> mKeenHelperProvider, Provider<FlowUtils> mFlowUtilsProvider, Provider<Boolean> isSingleProvider, Provider<GuideActionFabController> mGuideActionFabControllerProvider) {
    // These null checks are Java asserts, so they run only when the JVM has assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSocialProvider != null;
    this.mSocialProvider = mSocialProvider;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
    assert mMapperProvider != null;
    this.mMapperProvider = mMapperProvider;
    assert mKeenHelperProvider != null;
    this.mKeenHelperProvider = mKeenHelperProvider;
    assert mFlowUtilsProvider != null;
    this.mFlowUtilsProvider = mFlowUtilsProvider;
    assert isSingleProvider != null;
    this.isSingleProvider = isSingleProvider;
    assert mGuideActionFabControllerProvider != null;
    this.mGuideActionFabControllerProvider = mGuideActionFabControllerProvider;
  }

  @Override
  public void injectMembers(AttendeeProfileFragment instance) {
    // A null instance is rejected before the base injector or any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base injection runs first, so the inherited fields are in place before the seven fields
    // below are assigned.
    supertypeInjector.injectMembers(instance);
    instance.socialProvider = mSocialProvider.get();
    instance.reactiveDataFacade = mReactiveDataFacadeProvider.get();
    instance.objectMapper = mMapperProvider.get();
    instance.keenHelper = mKeenHelperProvider.get();
    instance.flowUtils = mFlowUtilsProvider.get();
    // isSingle takes the Boolean returned by its own provider on this call.
    instance.isSingle = isSingleProvider.get();
    instance.guideActionFabController = mGuideActionFabControllerProvider.get();
  }

  /**
   * Takes the same arguments in the same order as the constructor and builds a new injector on
   * every call.
   */
  public static MembersInjector<AttendeeProfileFragment> create(MembersInjector<BaseAppFragment> supertypeInjector, Provider<SocialProvider> mSocialProvider, Provider<ReactiveDataFacade> mReactiveDataFacadeProvider, Provider<ObjectMapper> mMapperProvider, Provider<KeenHelper> mKeenHelperProvider, Provider<FlowUtils> mFlowUtilsProvider, Provider<Boolean> isSingleProvider, Provider<GuideActionFabController> mGuideActionFabControllerProvider) {  
      return new AttendeeProfileFragment_MembersInjector(supertypeInjector, mSocialProvider, mReactiveDataFacadeProvider, mMapperProvider, mKeenHelperProvider, mFlowUtilsProvider, isSingleProvider, mGuideActionFabControllerProvider);
  }
}
