/*
 * Fills a LikesListFragment's injected fields for Dagger: the BaseAppFragment injector runs first,
 * then dataFacade, bookmarkController, socialProvider and flowUtils are set from their providers
 * in that order. Each injectMembers call asks every provider for a value, so whether instances are
 * shared depends on how those providers are scoped.
 */
package com.brivivel.android.app.fragments;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.widget.controller.BookmarkController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LikesListFragment_MembersInjector implements MembersInjector<LikesListFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;
  private final Provider<BookmarkController> mBookmarkControllerProvider;
  private final Provider<SocialProvider> mSocialProvider;
  private final Provider<FlowUtils> mFlowUtilsProvider;

  public LikesListFragment_MembersInjector(MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<BookmarkController> mBookmarkControllerProvider,
      Provider<SocialProvider> mSocialProvider,
      Provider<FlowUtils> mFlowUtilsProvider) {  
    // These asserts only run when assertions are enabled; otherwise a null provider is stored and
    // fails later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
    assert mBookmarkControllerProvider != null;
    this.mBookmarkControllerProvider = mBookmarkControllerProvider;
    assert mSocialProvider != null;
    this.mSocialProvider = mSocialProvider;
    assert mFlowUtilsProvider != null;
    this.mFlowUtilsProvider = mFlowUtilsProvider;
  }

  @Override
  public void injectMembers(LikesListFragment instance) {
    // A null target is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set first, so by the time the four fields below are assigned the
    // BaseAppFragment part is already injected.
    supertypeInjector.injectMembers(instance);
    instance.dataFacade = mReactiveDataFacadeProvider.get();
    instance.bookmarkController = mBookmarkControllerProvider.get();
    instance.socialProvider = mSocialProvider.get();
    instance.flowUtils = mFlowUtilsProvider.get();
  }

  public static MembersInjector<LikesListFragment> create(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<BookmarkController> mBookmarkControllerProvider,
      Provider<SocialProvider> mSocialProvider, Provider<FlowUtils> mFlowUtilsProvider) {  
      // Static factory that passes the five arguments straight to the constructor, with the same
      // null checks.
      return new LikesListFragment_MembersInjector(supertypeInjector, mReactiveDataFacadeProvider, mBookmarkControllerProvider, mSocialProvider, mFlowUtilsProvider);
  }
}
