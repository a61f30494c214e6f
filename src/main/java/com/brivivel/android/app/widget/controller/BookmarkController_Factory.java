/*
 * Dagger factory that builds a BookmarkController from two providers, the helper and the event id
 * marked with @BriefcaseEventId.
 */
package com.brivivel.android.app.widget.controller;

import com.brivivel.android.app.persistance.BriefcaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookmarkController_Factory implements Factory<BookmarkController> {
  private final Provider<BriefcaseHelper> briefcaseHelperProvider;
  private final Provider<String> briefcaseEventIdProvider;

  public BookmarkController_Factory(
      Provider<BriefcaseHelper> briefcaseHelperProvider,
      Provider<String> briefcaseEventIdProvider) {  
    // These asserts only run when assertions are turned on, so a null provider may only fail
    // later, in get().
    assert briefcaseHelperProvider != null;
    this.briefcaseHelperProvider = briefcaseHelperProvider;
    assert briefcaseEventIdProvider != null;
    this.briefcaseEventIdProvider = briefcaseEventIdProvider;
  }

  @Override 
  public BookmarkController get() {  
    return new BookmarkController(
        briefcaseHelperProvider.get(), briefcaseEventIdProvider.get());
  }

  public static Factory<BookmarkController> create(
      Provider<BriefcaseHelper> briefcaseHelperProvider,
      Provider<String> briefcaseEventIdProvider) {  
    return new BookmarkController_Factory(briefcaseHelperProvider, briefcaseEventIdProvider);
  }
}
