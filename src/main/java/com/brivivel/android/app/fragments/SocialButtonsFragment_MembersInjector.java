/*
 * Supplies SocialButtonsFragment's ReactiveDataFacade. injectMembers rejects a null instance, runs
 * the BaseAppFragment injector so the inherited members are set first, then sets
 * mReactiveDataFacade from the Provider. The facade has to be set before onViewCreated subscribes
 * to getSocialSettings. create wraps the constructor.
 */
package com.brivivel.android.app.fragments;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SocialButtonsFragment_MembersInjector implements MembersInjector<SocialButtonsFragment> {  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;

  public SocialButtonsFragment_MembersInjector(MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider) {
    // These asserts check only when assertions are enabled at runtime. Otherwise a null Provider
    // fails later, at get() inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
  }

  @Override
  public void injectMembers(SocialButtonsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mReactiveDataFacade = mReactiveDataFacadeProvider.get();
  }

  public static MembersInjector<SocialButtonsFragment> create(MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider) {  
      return new SocialButtonsFragment_MembersInjector(supertypeInjector, mReactiveDataFacadeProvider);
  }
}
