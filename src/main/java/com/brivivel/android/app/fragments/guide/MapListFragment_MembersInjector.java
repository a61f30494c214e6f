/*
 * Fills a MapListFragment's dependency fields. The base-fragment injector runs first, and then a
 * KeenHelper and a BookmarkController are taken from their providers and stored on the instance.
 */
package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.widget.controller.BookmarkController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapListFragment_MembersInjector implements MembersInjector<MapListFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<KeenHelper> mKeenHelperProvider;
  private final Provider<BookmarkController> mBookmarkControllerProvider;

  public MapListFragment_MembersInjector(MembersInjector<BaseAppFragment> supertypeInjector, Provider<KeenHelper> mKeenHelperProvider, Provider<BookmarkController> mBookmarkControllerProvider) {  
    // These asserts reject null arguments only when the JVM runs with assertions enabled.
    // Otherwise a null is stored and fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mKeenHelperProvider != null;
    this.mKeenHelperProvider = mKeenHelperProvider;
    assert mBookmarkControllerProvider != null;
    this.mBookmarkControllerProvider = mBookmarkControllerProvider;
  }

  @Override
  public void injectMembers(MapListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before the subclass fields, which follows the class
    // hierarchy from parent to child.
    supertypeInjector.injectMembers(instance);
    instance.keenHelper = mKeenHelperProvider.get();
    instance.bookmarkController = mBookmarkControllerProvider.get();
  }

  /**
   * Static factory that returns a new injector over the given providers and does nothing else.
   */
  public static MembersInjector<MapListFragment> create(MembersInjector<BaseAppFragment> supertypeInjector, Provider<KeenHelper> mKeenHelperProvider, Provider<BookmarkController> mBookmarkControllerProvider) {  
      return new MapListFragment_MembersInjector(supertypeInjector, mKeenHelperProvider, mBookmarkControllerProvider);
  }
}
