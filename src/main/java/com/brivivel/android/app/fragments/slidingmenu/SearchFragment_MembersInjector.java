/*
 * Fills SearchFragment's four injected fields after a SearchableFragment injector has handled the
 * inherited ones. The constructor only stores the providers, and create is a static shortcut to
 * it. Each injectMembers call checks the target for null, delegates to the supertype injector,
 * then assigns one get() result from each provider to its matching field. Nothing is kept between
 * calls, so one instance can inject many fragments.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import com.brivivel.android.app.fragments.base.SearchableFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.android.app.widget.controller.SessionReminderController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  /**
   * Unlike the other fragment injectors, the supertype here is SearchableFragment, so whatever
   * that class declares for injection is filled before the search-specific fields.
   */
  private final MembersInjector<SearchableFragment> supertypeInjector;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;
  private final Provider<BookmarkController> mBookmarkControllerProvider;
  private final Provider<SessionReminderController> mSessionReminderControllerProvider;
  private final Provider<KeenHelper> mKeenHelperProvider;

  public SearchFragment_MembersInjector(
      MembersInjector<SearchableFragment> supertypeInjector,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<BookmarkController> mBookmarkControllerProvider,
      Provider<SessionReminderController> mSessionReminderControllerProvider,
      Provider<KeenHelper> mKeenHelperProvider) {  
    // These asserts run only with Java assertions enabled; without them a null provider is stored
    // and fails later, at the get() call in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
    assert mBookmarkControllerProvider != null;
    this.mBookmarkControllerProvider = mBookmarkControllerProvider;
    assert mSessionReminderControllerProvider != null;
    this.mSessionReminderControllerProvider = mSessionReminderControllerProvider;
    assert mKeenHelperProvider != null;
    this.mKeenHelperProvider = mKeenHelperProvider;
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // The null check comes first so neither the supertype injector nor any provider is touched for
    // a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection runs before the four assignments below, so the SearchableFragment part
    // is ready before the fields SearchFragment reads in onViewCreated.
    supertypeInjector.injectMembers(instance);
    instance.reactiveDataFacade = mReactiveDataFacadeProvider.get();
    instance.bookmarkController = mBookmarkControllerProvider.get();
    instance.sessionReminderController = mSessionReminderControllerProvider.get();
    instance.keenHelper = mKeenHelperProvider.get();
  }

  /**
   * Static factory that forwards its five arguments unchanged, in constructor order, and returns
   * the injector as a MembersInjector.
   */
  public static MembersInjector<SearchFragment> create(
      MembersInjector<SearchableFragment> supertypeInjector,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<BookmarkController> mBookmarkControllerProvider,
      Provider<SessionReminderController> mSessionReminderControllerProvider,
      Provider<KeenHelper> mKeenHelperProvider) {  
      return new SearchFragment_MembersInjector(supertypeInjector, mReactiveDataFacadeProvider, mBookmarkControllerProvider, mSessionReminderControllerProvider, mKeenHelperProvider);
  }
}
