/*
 * Fills the injected fields of an AbstractFeatureFragment. The constructor keeps one Provider per
 * field plus the injector for SearchableFragment. injectMembers runs the SearchableFragment
 * injection first, then assigns houstonProvider, bookmarkController and briefcaseEventId from each
 * provider's get().
 */
package com.brivivel.android.app.fragments.base;

import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.widget.controller.BookmarkController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractFeatureFragment_MembersInjector<T extends Feature>
    implements MembersInjector<AbstractFeatureFragment<T>> {
  private final MembersInjector<SearchableFragment> supertypeInjector;
  private final Provider<HoustonProvider> mHoustonProvider;
  private final Provider<BookmarkController> mBookmarkControllerProvider;
  private final Provider<String> mBriefcaseEventIdProvider;

  public AbstractFeatureFragment_MembersInjector(
      MembersInjector<SearchableFragment> supertypeInjector,
      Provider<HoustonProvider> mHoustonProvider,
      Provider<BookmarkController> mBookmarkControllerProvider,
      Provider<String> mBriefcaseEventIdProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider fails
    // later, at get().
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mHoustonProvider != null;
    this.mHoustonProvider = mHoustonProvider;
    assert mBookmarkControllerProvider != null;
    this.mBookmarkControllerProvider = mBookmarkControllerProvider;
    assert mBriefcaseEventIdProvider != null;
    this.mBriefcaseEventIdProvider = mBriefcaseEventIdProvider;
  }

  @Override
  public void injectMembers(AbstractFeatureFragment<T> instance) {
    // Rejects a null instance before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection; whether repeated calls return the same object depends on
    // the provider.
    instance.houstonProvider = mHoustonProvider.get();
    instance.bookmarkController = mBookmarkControllerProvider.get();
    instance.briefcaseEventId = mBriefcaseEventIdProvider.get();
  }

  /**
   * Static factory; T is inferred at the call site and only passes through to the constructor.
   */
  public static <T extends Feature> MembersInjector<AbstractFeatureFragment<T>> create(
      MembersInjector<SearchableFragment> supertypeInjector,
      Provider<HoustonProvider> mHoustonProvider,
      Provider<BookmarkController> mBookmarkControllerProvider,
      Provider<String> mBriefcaseEventIdProvider) {
    return new AbstractFeatureFragment_MembersInjector<T>(supertypeInjector, mHoustonProvider,
        mBookmarkControllerProvider, mBriefcaseEventIdProvider);
  }
}
