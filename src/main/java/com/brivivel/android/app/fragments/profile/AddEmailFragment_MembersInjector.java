/*
 * Fills the injected fields of an AddEmailFragment. The constructor, or the equivalent static
 * create, stores one injector for the BaseAppFragment part and one provider for each field.
 * injectMembers first runs the base injector on the instance and then assigns socialProvider and
 * reactiveDataFacade from their providers.
 */
package com.brivivel.android.app.fragments.profile;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddEmailFragment_MembersInjector implements MembersInjector<AddEmailFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<SocialProvider> mSocialProvider;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;

  public AddEmailFragment_MembersInjector(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<SocialProvider> mSocialProvider,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider) {
    // These asserts check for null only when the JVM runs with assertions enabled; otherwise a
    // null argument is stored and fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSocialProvider != null;
    this.mSocialProvider = mSocialProvider;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
  }

  @Override
  public void injectMembers(AddEmailFragment instance) {
    // A null fragment fails here with a clear message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection, so whether fragments share an instance depends on how
    // each provider is scoped.
    instance.socialProvider = mSocialProvider.get();
    instance.reactiveDataFacade = mReactiveDataFacadeProvider.get();
  }

  public static MembersInjector<AddEmailFragment> create(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<SocialProvider> mSocialProvider,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider) {  
    return new AddEmailFragment_MembersInjector(
        supertypeInjector, mSocialProvider, mReactiveDataFacadeProvider);
  }
}
