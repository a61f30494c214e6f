/*
 * Fills RequestADemoFragment's injected field. injectMembers rejects a null instance, then runs
 * the BaseAppFragment injector so the inherited members are set first. It then assigns
 * mHoustonProvider from Provider.get() on each injection. create is a static factory around the
 * same constructor.
 */
package com.brivivel.android.app.fragments;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.HoustonProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RequestADemoFragment_MembersInjector implements MembersInjector<RequestADemoFragment> {  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<HoustonProvider> mHoustonProvider;

  public RequestADemoFragment_MembersInjector(MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<HoustonProvider> mHoustonProvider) {
    // These asserts check only when assertions are enabled at runtime. Otherwise a null argument
    // shows up later, as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mHoustonProvider != null;
    this.mHoustonProvider = mHoustonProvider;
  }

  @Override
  public void injectMembers(RequestADemoFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mHoustonProvider = mHoustonProvider.get();
  }

  public static MembersInjector<RequestADemoFragment> create(MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<HoustonProvider> mHoustonProvider) {  
      return new RequestADemoFragment_MembersInjector(supertypeInjector, mHoustonProvider);
  }
}
