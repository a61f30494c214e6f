/*
 * Fills the injectable fields of a BaseDetailsFragment: injectMembers first hands the instance to
 * the injector for BaseAppFragment, then asks each of six providers for a value and writes it to
 * the matching field. The providers are fixed at construction, through the constructor or create,
 * and get() is called again on every injection, so whether instances are shared depends on how
 * each provider is bound.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Parcelable;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.ads.AdsTarget;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.android.app.widget.controller.GuideActionFabController;
import com.brivivel.android.app.widget.controller.RatingPanelController;
import com.brivivel.android.app.widget.controller.SessionReminderController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDetailsFragment_MembersInjector<T extends Identifiable & AdsTarget & Parcelable> implements MembersInjector<BaseDetailsFragment<T>> {
  /**
   * Fills the fields declared on BaseAppFragment, which the fragment inherits.
   */
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<RatingPanelController> mRatingPanelControllerProvider;
  private final Provider<SessionReminderController> mSessionReminderControllerProvider;
  private final Provider<BookmarkController> mBookmarkControllerProvider;
  private final Provider<GuideActionFabController> mGuideActionFabControllerProvider;
  private final Provider<HoustonProvider> mHoustonProvider;
  private final Provider<KeenHelper> mKeenHelperProvider;

  /**
   * The asserts reject null arguments only when assertions are enabled; otherwise a null provider
   * fails later, on the first injectMembers call.
   */
  public BaseDetailsFragment_MembersInjector(MembersInjector<BaseAppFragment> supertypeInjector, Provider<RatingPanelController> mRatingPanelControllerProvider, Provider<SessionReminderController> mSessionReminderControllerProvider, Provider<BookmarkController> mBookmarkControllerProvider, Provider<GuideActionFabController> mGuideActionFabControllerProvider, Provider<HoustonProvider> mHoustonProvider, Provider<KeenHelper> mKeenHelperProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mRatingPanelControllerProvider != null;
    this.mRatingPanelControllerProvider = mRatingPanelControllerProvider;
    assert mSessionReminderControllerProvider != null;
    this.mSessionReminderControllerProvider = mSessionReminderControllerProvider;
    assert mBookmarkControllerProvider != null;
    this.mBookmarkControllerProvider = mBookmarkControllerProvider;
    assert mGuideActionFabControllerProvider != null;
    this.mGuideActionFabControllerProvider = mGuideActionFabControllerProvider;
    assert mHoustonProvider != null;
    this.mHoustonProvider = mHoustonProvider;
    assert mKeenHelperProvider != null;
    this.mKeenHelperProvider = mKeenHelperProvider;
  }

  @Override
  public void injectMembers(BaseDetailsFragment<T> instance) {
    // A null instance fails with an explicit message before any injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields go first, so BaseAppFragment state is in place before the subclass fields
    // are set.
    supertypeInjector.injectMembers(instance);
    // These direct writes need the fields on BaseDetailsFragment to have these names and to be
    // visible from this package, not private.
    instance.ratingPanelController = mRatingPanelControllerProvider.get();
    instance.sessionReminderController = mSessionReminderControllerProvider.get();
    instance.bookmarkController = mBookmarkControllerProvider.get();
    instance.guideActionFabController = mGuideActionFabControllerProvider.get();
    instance.houstonProvider = mHoustonProvider.get();
    instance.keenHelper = mKeenHelperProvider.get();
  }

  /**
   * Static factory that passes its arguments unchanged to the constructor, with the type parameter
   * T inferred at the call site.
   */
  public static <T extends Identifiable & AdsTarget & Parcelable> MembersInjector<BaseDetailsFragment<T>> create(MembersInjector<BaseAppFragment> supertypeInjector, Provider<RatingPanelController> mRatingPanelControllerProvider, Provider<SessionReminderController> mSessionReminderControllerProvider, Provider<BookmarkController> mBookmarkControllerProvider, Provider<GuideActionFabController> mGuideActionFabControllerProvider, Provider<HoustonProvider> mHoustonProvider, Provider<KeenHelper> mKeenHelperProvider) {  
      return new BaseDetailsFragment_MembersInjector<T>(supertypeInjector, mRatingPanelControllerProvider, mSessionReminderControllerProvider, mBookmarkControllerProvider, mGuideActionFabControllerProvider, mHoustonProvider, mKeenHelperProvider);
  }
}
