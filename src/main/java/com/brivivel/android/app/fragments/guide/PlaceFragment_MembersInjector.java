/*
 * Holds the injector for BaseAppFragment and a provider for the fab controller. create wraps them,
 * and each injectMembers call applies both to one fragment.
 */
package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.widget.controller.GuideActionFabController;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the fragment's injected fields, with BaseAppFragment's members set before the controller.
 */
public final class PlaceFragment_MembersInjector implements MembersInjector<PlaceFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<GuideActionFabController> mGuideActionFabControllerProvider;

  public PlaceFragment_MembersInjector(MembersInjector<BaseAppFragment> supertypeInjector, Provider<GuideActionFabController> mGuideActionFabControllerProvider) {  
    // The asserts only run when assertions are enabled; otherwise a null argument is stored and
    // fails later, on first use.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mGuideActionFabControllerProvider != null;
    this.mGuideActionFabControllerProvider = mGuideActionFabControllerProvider;
  }

  @Override
  public void injectMembers(PlaceFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get is called on every injection, so whether fragments share one controller depends on the
    // provider.
    instance.guideActionFabController = mGuideActionFabControllerProvider.get();
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<PlaceFragment> create(MembersInjector<BaseAppFragment> supertypeInjector, Provider<GuideActionFabController> mGuideActionFabControllerProvider) {  
    return new PlaceFragment_MembersInjector(supertypeInjector, mGuideActionFabControllerProvider);
  }
}
