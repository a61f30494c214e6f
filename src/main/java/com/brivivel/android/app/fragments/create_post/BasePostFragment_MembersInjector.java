/*
 * Fills the injected fields of a post fragment. injectMembers rejects null, then runs the
 * BaseAppFragment injector first so the inherited fields are set, and only then takes
 * reactiveDataFacade from its provider; create is a static factory for the same pair of
 * dependencies.
 */
package com.brivivel.android.app.fragments.create_post;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePostFragment_MembersInjector implements MembersInjector<BasePostFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;

  public BasePostFragment_MembersInjector(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider) {  
    // These checks run only when Java assertions are enabled; otherwise null arguments are stored
    // unchecked and fail later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
  }

  @Override
  public void injectMembers(BasePostFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are set before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.reactiveDataFacade = mReactiveDataFacadeProvider.get();
  }

  public static MembersInjector<BasePostFragment> create(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider) {  
      return new BasePostFragment_MembersInjector(supertypeInjector, mReactiveDataFacadeProvider);
  }
}
