/*
 * Fills the dependency fields of an EventCodeFragment. injectMembers runs the BaseAppFragment
 * injector on the instance first, then sets dataFacade from the one provider held since
 * construction. The provider is asked on each call, so its binding decides whether fragments share
 * one facade.
 */
package com.brivivel.android.app.fragments;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventCodeFragment_MembersInjector implements MembersInjector<EventCodeFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;

  public EventCodeFragment_MembersInjector(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider) {  
    // Null arguments are rejected here only when assertions are enabled; otherwise a null fails at
    // its get() call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
  }

  @Override
  public void injectMembers(EventCodeFragment instance) {
    // A null fragment throws NullPointerException before any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent injector must run first so that base-class fields are ready before dataFacade is
    // set.
    supertypeInjector.injectMembers(instance);
    instance.dataFacade = mReactiveDataFacadeProvider.get();
  }

  public static MembersInjector<EventCodeFragment> create(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider) {  
      return new EventCodeFragment_MembersInjector(supertypeInjector, mReactiveDataFacadeProvider);
  }
}
