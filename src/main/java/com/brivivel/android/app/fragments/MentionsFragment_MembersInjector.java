/*
 * Supplies a MentionsFragment's dependencies. injectMembers first lets the BaseAppFragment
 * injector fill inherited fields, then sets dataFacade from its provider. create is a static
 * factory equivalent to the constructor.
 */
package com.brivivel.android.app.fragments;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MentionsFragment_MembersInjector implements MembersInjector<MentionsFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;

  public MentionsFragment_MembersInjector(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider) {
    // These asserts are checked only when Java assertions are enabled. Otherwise a null provider
    // is stored and fails later when used.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
  }

  @Override
  public void injectMembers(MentionsFragment instance) {
    // A null fragment is rejected explicitly rather than passed on to the supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.dataFacade = mReactiveDataFacadeProvider.get();
  }

  public static MembersInjector<MentionsFragment> create(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider) {    return new MentionsFragment_MembersInjector(supertypeInjector, mReactiveDataFacadeProvider);
  }
}
