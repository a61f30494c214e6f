/*
 * Dagger injector for the dashboard fragment. It fills the BaseAppFragment members first and then
 * sets houstonProvider from its Provider, calling get on each injection.
 */
package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.HoustonProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuideDashboardFragment_MembersInjector implements MembersInjector<GuideDashboardFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<HoustonProvider> mHoustonProvider;

  public GuideDashboardFragment_MembersInjector(MembersInjector<BaseAppFragment> supertypeInjector, Provider<HoustonProvider> mHoustonProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mHoustonProvider != null;
    this.mHoustonProvider = mHoustonProvider;
  }

  @Override
  public void injectMembers(GuideDashboardFragment instance) {
    // Null is rejected before any member is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.houstonProvider = mHoustonProvider.get();
  }

  /**
   * The static factory just wraps the constructor with the same two providers.
   */
  public static MembersInjector<GuideDashboardFragment> create(MembersInjector<BaseAppFragment> supertypeInjector, Provider<HoustonProvider> mHoustonProvider) {  
    return new GuideDashboardFragment_MembersInjector(supertypeInjector, mHoustonProvider);
  }
}
