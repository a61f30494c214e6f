/*
 * Fills the four injectable fields of a GuideActionFabController from Dagger providers. The
 * constructor, reached through create, keeps one provider per dependency. Each injectMembers call
 * asks every provider again and assigns the results straight to the instance's fields. It does not
 * keep values from earlier calls.
 */
package com.brivivel.android.app.widget.controller;

import android.content.Context;

import com.brivivel.android.app.persistance.BriefcaseHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuideActionFabController_MembersInjector implements MembersInjector<GuideActionFabController> {
  private final Provider<BookmarkController> mBookmarkControllerProvider;
  private final Provider<SessionReminderController> mSessionReminderControllerProvider;
  private final Provider<BriefcaseHelper> mBriefcaseHelperProvider;
  private final Provider<Context> appContextProvider;

  /**
   * The asserts run only when assertions are enabled. Otherwise a null provider is stored anyway
   * and only fails, with a NullPointerException, once injectMembers calls it.
   */
  public GuideActionFabController_MembersInjector(Provider<BookmarkController> mBookmarkControllerProvider, Provider<SessionReminderController> mSessionReminderControllerProvider, Provider<BriefcaseHelper> mBriefcaseHelperProvider, Provider<Context> appContextProvider) {  
    assert mBookmarkControllerProvider != null;
    this.mBookmarkControllerProvider = mBookmarkControllerProvider;
    assert mSessionReminderControllerProvider != null;
    this.mSessionReminderControllerProvider = mSessionReminderControllerProvider;
    assert mBriefcaseHelperProvider != null;
    this.mBriefcaseHelperProvider = mBriefcaseHelperProvider;
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public void injectMembers(GuideActionFabController instance) {
    // A null instance fails at once with an explicit message, before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this order. If a provider throws, the fields already set stay set and
    // the later ones keep their previous values.
    instance.bookmarkController = mBookmarkControllerProvider.get();
    instance.sessionReminderController = mSessionReminderControllerProvider.get();
    instance.briefcaseHelper = mBriefcaseHelperProvider.get();
    instance.context = appContextProvider.get();
  }

  public static MembersInjector<GuideActionFabController> create(Provider<BookmarkController> mBookmarkControllerProvider, Provider<SessionReminderController> mSessionReminderControllerProvider, Provider<BriefcaseHelper> mBriefcaseHelperProvider, Provider<Context> appContextProvider) {  
      return new GuideActionFabController_MembersInjector(mBookmarkControllerProvider, mSessionReminderControllerProvider, mBriefcaseHelperProvider, appContextProvider);
  }
}
