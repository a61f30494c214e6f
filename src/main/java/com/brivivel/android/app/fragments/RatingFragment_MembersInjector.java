/*
 * Fills RatingFragment's injected fields from providers. It first runs the BaseAppFragment
 * injector, then sets socialProvider, feedbackDataset and briefcaseEventId, calling each field's
 * Provider again on every injection. create is a static factory that does the same as calling the
 * constructor with the four arguments.
 */
package com.brivivel.android.app.fragments;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.datasets.FeedbackSettingsReactiveDataset;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RatingFragment_MembersInjector implements MembersInjector<RatingFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<SocialProvider> mSocialProvider;
  private final Provider<FeedbackSettingsReactiveDataset> mFeedbackDatasetProvider;
  private final Provider<String> mBriefcaseEventIdProvider;

  public RatingFragment_MembersInjector(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<SocialProvider> mSocialProvider,
      Provider<FeedbackSettingsReactiveDataset> mFeedbackDatasetProvider,
      Provider<String> mBriefcaseEventIdProvider) {  
    // These asserts only run when JVM assertions are enabled; otherwise a null provider is stored
    // and fails later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSocialProvider != null;
    this.mSocialProvider = mSocialProvider;
    assert mFeedbackDatasetProvider != null;
    this.mFeedbackDatasetProvider = mFeedbackDatasetProvider;
    assert mBriefcaseEventIdProvider != null;
    this.mBriefcaseEventIdProvider = mBriefcaseEventIdProvider;
  }

  @Override
  public void injectMembers(RatingFragment instance) {
    // Rejects null at once instead of failing partway through the injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // Whether get returns the same instance each time depends on how the provider is scoped.
    instance.socialProvider = mSocialProvider.get();
    instance.feedbackDataset = mFeedbackDatasetProvider.get();
    // A plain String, told apart from other String bindings by the @BriefcaseEventId qualifier on
    // the field.
    instance.briefcaseEventId = mBriefcaseEventIdProvider.get();
  }

  public static MembersInjector<RatingFragment> create(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<SocialProvider> mSocialProvider,
      Provider<FeedbackSettingsReactiveDataset> mFeedbackDatasetProvider,
      Provider<String> mBriefcaseEventIdProvider) {  
      return new RatingFragment_MembersInjector(supertypeInjector, mSocialProvider, mFeedbackDatasetProvider, mBriefcaseEventIdProvider);
  }
}
