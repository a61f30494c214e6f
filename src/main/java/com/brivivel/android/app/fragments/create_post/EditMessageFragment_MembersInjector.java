/*
 * Fills the injected fields of an EditMessageFragment. The static create method passes the
 * base-class injector and three providers to the constructor, which keeps them. Each later
 * injectMembers call lets the BasePostFragment injector fill the inherited fields first, then
 * takes one object each from the social, reactive-data and local-timeline providers and writes
 * them into the fragment's fields. Every call asks the providers again, so whether fragments share
 * an object depends on how each provider is bound.
 */
package com.brivivel.android.app.fragments.create_post;

import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditMessageFragment_MembersInjector implements MembersInjector<EditMessageFragment> {
  private final MembersInjector<BasePostFragment> supertypeInjector;

  private final Provider<SocialProvider> mSocialProvider;

  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;

  private final Provider<LocalTimelineManager> mLocalTimelineManagerProvider;

  public EditMessageFragment_MembersInjector(
      MembersInjector<BasePostFragment> supertypeInjector,
      Provider<SocialProvider> mSocialProvider,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<LocalTimelineManager> mLocalTimelineManagerProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null argument is kept
    // and shows up as a NullPointerException only when injectMembers uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSocialProvider != null;
    this.mSocialProvider = mSocialProvider;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
    assert mLocalTimelineManagerProvider != null;
    this.mLocalTimelineManagerProvider = mLocalTimelineManagerProvider;
  }

  @Override
  public void injectMembers(EditMessageFragment instance) {
    // A null target is rejected with an explicit message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected before the three fields of this class, so the superclass part
    // is complete first.
    supertypeInjector.injectMembers(instance);
    instance.socialProvider = mSocialProvider.get();
    instance.reactiveDataFacade = mReactiveDataFacadeProvider.get();
    instance.localTimelineManager = mLocalTimelineManagerProvider.get();
  }

  public static MembersInjector<EditMessageFragment> create(
      MembersInjector<BasePostFragment> supertypeInjector,
      Provider<SocialProvider> mSocialProvider,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<LocalTimelineManager> mLocalTimelineManagerProvider) {
    return new EditMessageFragment_MembersInjector(
        supertypeInjector,
        mSocialProvider,
        mReactiveDataFacadeProvider,
        mLocalTimelineManagerProvider);
  }
}
