/*
 * Fills the injected fields of a SessionFragment from a fixed set of Dagger Providers. The
 * constructor, or the equivalent static create factory, stores one injector for the
 * BaseAppFragment supertype plus six Providers. injectMembers first lets the supertype injector
 * fill the base-class fields, then calls get() on each Provider and assigns the result to the
 * matching field on the fragment. Each injection makes a fresh get() call, so whether fragments
 * share an instance depends on how each Provider is scoped.
 */
package com.brivivel.android.app.fragments.schedule;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.android.app.widget.controller.GuideActionFabController;
import com.brivivel.android.app.widget.controller.RatingPanelController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionFragment_MembersInjector implements MembersInjector<SessionFragment> {
  /**
   * Fills the fields declared on BaseAppFragment; injectMembers runs it before setting any
   * SessionFragment field.
   */
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<KeenHelper> mKeenHelperProvider;
  private final Provider<SocialProvider> mSocialProvider;
  private final Provider<HoustonProvider> mHoustonProvider;
  private final Provider<BookmarkController> mBookmarkControllerProvider;
  private final Provider<RatingPanelController> mRatingPanelControllerProvider;
  private final Provider<GuideActionFabController> mGuideActionFabControllerProvider;

  public SessionFragment_MembersInjector(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<KeenHelper> mKeenHelperProvider,
      Provider<SocialProvider> mSocialProvider,
      Provider<HoustonProvider> mHoustonProvider,
      Provider<BookmarkController> mBookmarkControllerProvider,
      Provider<RatingPanelController> mRatingPanelControllerProvider,
      Provider<GuideActionFabController> mGuideActionFabControllerProvider) {
    // assert only checks when Java assertions are enabled; with them off a null argument is stored
    // here and only surfaces as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mKeenHelperProvider != null;
    this.mKeenHelperProvider = mKeenHelperProvider;
    assert mSocialProvider != null;
    this.mSocialProvider = mSocialProvider;
    assert mHoustonProvider != null;
    this.mHoustonProvider = mHoustonProvider;
    assert mBookmarkControllerProvider != null;
    this.mBookmarkControllerProvider = mBookmarkControllerProvider;
    assert mRatingPanelControllerProvider != null;
    this.mRatingPanelControllerProvider = mRatingPanelControllerProvider;
    assert mGuideActionFabControllerProvider != null;
    this.mGuideActionFabControllerProvider = mGuideActionFabControllerProvider;
  }

  @Override
  public void injectMembers(SessionFragment instance) {
    // A null fragment is rejected before any Provider is called, so no Provider does work for a
    // failed injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set first, so they are already in place when the subclass fields are
    // assigned.
    supertypeInjector.injectMembers(instance);
    // Providers are called in this order; if one throws, the fields after it stay unset while the
    // base-class fields and earlier fields are already assigned.
    instance.mKeenHelper = mKeenHelperProvider.get();
    instance.mSocialProvider = mSocialProvider.get();
    instance.mHoustonProvider = mHoustonProvider.get();
    instance.mBookmarkController = mBookmarkControllerProvider.get();
    instance.mRatingPanelController = mRatingPanelControllerProvider.get();
    instance.mGuideActionFabController = mGuideActionFabControllerProvider.get();
  }

  /**
   * Gives the same result as the constructor, with the return type widened to the MembersInjector
   * interface.
   */
  public static MembersInjector<SessionFragment> create(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<KeenHelper> mKeenHelperProvider,
      Provider<SocialProvider> mSocialProvider,
      Provider<HoustonProvider> mHoustonProvider,
      Provider<BookmarkController> mBookmarkControllerProvider,
      Provider<RatingPanelController> mRatingPanelControllerProvider,
      Provider<GuideActionFabController> mGuideActionFabControllerProvider) {
    return new SessionFragment_MembersInjector(
        supertypeInjector,
        mKeenHelperProvider,
        mSocialProvider,
        mHoustonProvider,
        mBookmarkControllerProvider,
        mRatingPanelControllerProvider,
        mGuideActionFabControllerProvider);
  }
}
