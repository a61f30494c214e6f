/*
 * Dagger members injector for the guide dashboard fragment: injectMembers first runs the
 * BaseAppFragment injector, then sets houstonProvider and keenHelper from their providers. create
 * is a static factory taking the same three dependencies as the constructor.
 */
package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.providers.HoustonProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuideDashboardListFragment_MembersInjector implements MembersInjector<GuideDashboardListFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<HoustonProvider> mHoustonProvider;
  private final Provider<KeenHelper> mKeenHelperProvider;

  public GuideDashboardListFragment_MembersInjector(MembersInjector<BaseAppFragment> supertypeInjector, Provider<HoustonProvider> mHoustonProvider, Provider<KeenHelper> mKeenHelperProvider) {
    // These assert checks run only when the JVM has assertions enabled; otherwise a null provider
    // is stored and fails later on get().
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mHoustonProvider != null;
    this.mHoustonProvider = mHoustonProvider;
    assert mKeenHelperProvider != null;
    this.mKeenHelperProvider = mKeenHelperProvider;
  }

  @Override
  public void injectMembers(GuideDashboardListFragment instance) {
    // A null fragment is rejected with NullPointerException before any injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first, so inherited fields are filled before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.houstonProvider = mHoustonProvider.get();
    instance.keenHelper = mKeenHelperProvider.get();
  }

  public static MembersInjector<GuideDashboardListFragment> create(MembersInjector<BaseAppFragment> supertypeInjector, Provider<HoustonProvider> mHoustonProvider, Provider<KeenHelper> mKeenHelperProvider) {  
      return new GuideDashboardListFragment_MembersInjector(supertypeInjector, mHoustonProvider, mKeenHelperProvider);
  }
}
