/*
 * Fills the injected fields of a ProfileInformationFragment through Dagger: the base-class
 * injector runs first, then reactiveDataFacade and flowUtils are set from their providers. create
 * is the factory that builds this injector from the three dependencies.
 */
package com.brivivel.android.app.fragments.profiles;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.FlowUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileInformationFragment_MembersInjector implements MembersInjector<ProfileInformationFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;
  private final Provider<FlowUtils> mFlowUtilsProvider;

  public ProfileInformationFragment_MembersInjector(MembersInjector<BaseAppFragment> supertypeInjector, Provider<ReactiveDataFacade> mReactiveDataFacadeProvider, Provider<FlowUtils> mFlowUtilsProvider) {  
    // These asserts run only when assertions are enabled, so otherwise a null argument surfaces
    // later as a NullPointerException during injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
    assert mFlowUtilsProvider != null;
    this.mFlowUtilsProvider = mFlowUtilsProvider;
  }

  @Override
  public void injectMembers(ProfileInformationFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields are injected before this class's own, so anything BaseAppFragment's injector
    // sets is already present; each call asks the providers again, so whether fragments share
    // instances depends on the providers' scope.
    supertypeInjector.injectMembers(instance);
    instance.reactiveDataFacade = mReactiveDataFacadeProvider.get();
    instance.flowUtils = mFlowUtilsProvider.get();
  }

  public static MembersInjector<ProfileInformationFragment> create(MembersInjector<BaseAppFragment> supertypeInjector, Provider<ReactiveDataFacade> mReactiveDataFacadeProvider, Provider<FlowUtils> mFlowUtilsProvider) {  
      return new ProfileInformationFragment_MembersInjector(supertypeInjector, mReactiveDataFacadeProvider, mFlowUtilsProvider);
  }
}
