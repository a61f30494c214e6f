/*
 * Dagger injector for the grid fragment. It fills the BaseAppFragment members first, then sets
 * houstonProvider and keenHelper from their Providers, calling get on each injection.
 */
package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.providers.HoustonProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuideDashboardGridFragment_MembersInjector implements MembersInjector<GuideDashboardGridFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<HoustonProvider> mHoustonProvider;
  private final Provider<KeenHelper> mKeenHelperProvider;

  public GuideDashboardGridFragment_MembersInjector(MembersInjector<BaseAppFragment> supertypeInjector, Provider<HoustonProvider> mHoustonProvider, Provider<KeenHelper> mKeenHelperProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mHoustonProvider != null;
    this.mHoustonProvider = mHoustonProvider;
    assert mKeenHelperProvider != null;
    this.mKeenHelperProvider = mKeenHelperProvider;
  }

  @Override
  public void injectMembers(GuideDashboardGridFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.houstonProvider = mHoustonProvider.get();
    instance.keenHelper = mKeenHelperProvider.get();
  }

  /**
   * The static factory just wraps the constructor with the same three providers.
   */
  public static MembersInjector<GuideDashboardGridFragment> create(MembersInjector<BaseAppFragment> supertypeInjector, Provider<HoustonProvider> mHoustonProvider, Provider<KeenHelper> mKeenHelperProvider) {  
    return new GuideDashboardGridFragment_MembersInjector(supertypeInjector, mHoustonProvider, mKeenHelperProvider);
  }
}
