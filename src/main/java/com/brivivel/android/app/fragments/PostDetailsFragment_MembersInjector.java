/*
 * Fills the injected fields of a PostDetailsFragment. The base-class injector handles inherited
 * fields, then socialProvider, dataFacade, keenHelper and flowUtils are each set from their own
 * provider. The supertype injector and the four providers are fixed at construction, so one
 * injector serves every fragment passed to injectMembers.
 */
package com.brivivel.android.app.fragments;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.FlowUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostDetailsFragment_MembersInjector implements MembersInjector<PostDetailsFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<SocialProvider> mSocialProvider;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;
  private final Provider<KeenHelper> mKeenHelperProvider;
  private final Provider<FlowUtils> mFlowUtilsProvider;

  public PostDetailsFragment_MembersInjector(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<SocialProvider> mSocialProvider,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<KeenHelper> mKeenHelperProvider,
      Provider<FlowUtils> mFlowUtilsProvider) {
    // These asserts run only with Java assertions enabled. Otherwise a null provider is kept and
    // throws NullPointerException when injectMembers calls get on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSocialProvider != null;
    this.mSocialProvider = mSocialProvider;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
    assert mKeenHelperProvider != null;
    this.mKeenHelperProvider = mKeenHelperProvider;
    assert mFlowUtilsProvider != null;
    this.mFlowUtilsProvider = mFlowUtilsProvider;
  }

  @Override
  public void injectMembers(PostDetailsFragment instance) {
    // Null is rejected before any provider is touched, so no provider value is requested for a
    // missing fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set first, before the four fields below.
    supertypeInjector.injectMembers(instance);
    instance.socialProvider = mSocialProvider.get();
    instance.dataFacade = mReactiveDataFacadeProvider.get();
    instance.keenHelper = mKeenHelperProvider.get();
    instance.flowUtils = mFlowUtilsProvider.get();
  }

  /**
   * Static factory that forwards to the constructor unchanged.
   */
  public static MembersInjector<PostDetailsFragment> create(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<SocialProvider> mSocialProvider,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<KeenHelper> mKeenHelperProvider,
      Provider<FlowUtils> mFlowUtilsProvider) {    return new PostDetailsFragment_MembersInjector(supertypeInjector, mSocialProvider, mReactiveDataFacadeProvider, mKeenHelperProvider, mFlowUtilsProvider);
  }
}
