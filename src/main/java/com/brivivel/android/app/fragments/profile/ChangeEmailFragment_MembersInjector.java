/*
 * Fills the injected fields of a ChangeEmailFragment. create is a static shortcut for the
 * constructor, which stores an injector for the BaseAppFragment part and one provider for each
 * field. injectMembers runs the base injector first, so inherited fields are set before
 * socialProvider and reactiveDataFacade are assigned from their providers.
 */
package com.brivivel.android.app.fragments.profile;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeEmailFragment_MembersInjector implements MembersInjector<ChangeEmailFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<SocialProvider> mSocialProvider;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;

  public ChangeEmailFragment_MembersInjector(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<SocialProvider> mSocialProvider,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider) {
    // The asserts run only when the JVM has assertions enabled; without them a null provider is
    // stored and fails on the first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSocialProvider != null;
    this.mSocialProvider = mSocialProvider;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
  }

  @Override
  public void injectMembers(ChangeEmailFragment instance) {
    // A null fragment fails immediately with a descriptive NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection calls get() again, so sharing an instance between fragments depends on the
    // provider's scope.
    instance.socialProvider = mSocialProvider.get();
    instance.reactiveDataFacade = mReactiveDataFacadeProvider.get();
  }

  public static MembersInjector<ChangeEmailFragment> create(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<SocialProvider> mSocialProvider,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider) {  
    return new ChangeEmailFragment_MembersInjector(
        supertypeInjector, mSocialProvider, mReactiveDataFacadeProvider);
  }
}
