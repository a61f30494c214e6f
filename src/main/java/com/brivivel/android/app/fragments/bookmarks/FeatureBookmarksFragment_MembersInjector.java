/*
 * Fills the injectable fields of a FeatureBookmarksFragment from Dagger providers. The fields are
 * an event id string, several helper and provider objects, and the bookmark and session-reminder
 * controllers. The constructor, or the static create factory, stores one provider per field plus
 * an injector for the BaseAppFragment part. injectMembers first delegates to that base injector
 * and then assigns the eight subclass fields, each from its own provider. The providers are kept
 * rather than their values, so each injection asks them again. Whether that yields a shared or a
 * new object depends on how each provider is bound.
 */
package com.brivivel.android.app.fragments.bookmarks;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.android.app.widget.controller.SessionReminderController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeatureBookmarksFragment_MembersInjector implements MembersInjector<FeatureBookmarksFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  /**
   * Supplies the fragment's eventId field, despite the briefcase-related provider name.
   */
  private final Provider<String> mBriefcaseEventIdProvider;
  private final Provider<KeenHelper> mKeenHelperProvider;
  private final Provider<HoustonProvider> mHoustonProvider;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;
  private final Provider<AppMetadataHelper> mAppMetadataHelperProvider;
  private final Provider<BriefcaseHelper> briefcaseHelperProvider;
  private final Provider<BookmarkController> mBookmarkControllerProvider;
  private final Provider<SessionReminderController> mSessionReminderControllerProvider;

  public FeatureBookmarksFragment_MembersInjector(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<String> mBriefcaseEventIdProvider,
      Provider<KeenHelper> mKeenHelperProvider,
      Provider<HoustonProvider> mHoustonProvider,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<AppMetadataHelper> mAppMetadataHelperProvider,
      Provider<BriefcaseHelper> briefcaseHelperProvider,
      Provider<BookmarkController> mBookmarkControllerProvider,
      Provider<SessionReminderController> mSessionReminderControllerProvider) {
    // Each provider is checked before it is stored, but only when Java assertions are enabled.
    // Otherwise a null slips through and only fails when injectMembers calls get on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mBriefcaseEventIdProvider != null;
    this.mBriefcaseEventIdProvider = mBriefcaseEventIdProvider;
    assert mKeenHelperProvider != null;
    this.mKeenHelperProvider = mKeenHelperProvider;
    assert mHoustonProvider != null;
    this.mHoustonProvider = mHoustonProvider;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
    assert mAppMetadataHelperProvider != null;
    this.mAppMetadataHelperProvider = mAppMetadataHelperProvider;
    assert briefcaseHelperProvider != null;
    this.briefcaseHelperProvider = briefcaseHelperProvider;
    assert mBookmarkControllerProvider != null;
    this.mBookmarkControllerProvider = mBookmarkControllerProvider;
    assert mSessionReminderControllerProvider != null;
    this.mSessionReminderControllerProvider = mSessionReminderControllerProvider;
  }

  @Override
  public void injectMembers(FeatureBookmarksFragment instance) {
    // A null target is rejected up front, before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The BaseAppFragment fields are set first, so the subclass assignments that follow never run
    // against an uninjected base.
    supertypeInjector.injectMembers(instance);
    // From here on, each field takes exactly one get() from its provider, in the same order the
    // providers are declared.
    instance.eventId = mBriefcaseEventIdProvider.get();
    instance.keenHelper = mKeenHelperProvider.get();
    instance.houstonProvider = mHoustonProvider.get();
    instance.reactiveDataFacade = mReactiveDataFacadeProvider.get();
    instance.appMetadataHelper = mAppMetadataHelperProvider.get();
    instance.briefcaseHelper = briefcaseHelperProvider.get();
    instance.bookmarkController = mBookmarkControllerProvider.get();
    // If any get() above throws, the exception propagates and the fields after it stay unset,
    // leaving the fragment partly injected.
    instance.sessionReminderController = mSessionReminderControllerProvider.get();
  }

  public static MembersInjector<FeatureBookmarksFragment> create(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<String> mBriefcaseEventIdProvider,
      Provider<KeenHelper> mKeenHelperProvider,
      Provider<HoustonProvider> mHoustonProvider,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<AppMetadataHelper> mAppMetadataHelperProvider,
      Provider<BriefcaseHelper> briefcaseHelperProvider,
      Provider<BookmarkController> mBookmarkControllerProvider,
      Provider<SessionReminderController> mSessionReminderControllerProvider) {
    // Argument order here must match the constructor's parameter order. The providers share types
    // only for the two unrelated Provider<String>-free slots, so a swap would still be caught by
    // the compiler.
    return new FeatureBookmarksFragment_MembersInjector(supertypeInjector,
        mBriefcaseEventIdProvider,
        mKeenHelperProvider,
        mHoustonProvider,
        mReactiveDataFacadeProvider,
        mAppMetadataHelperProvider,
        briefcaseHelperProvider,
        mBookmarkControllerProvider,
        mSessionReminderControllerProvider);
  }
}
