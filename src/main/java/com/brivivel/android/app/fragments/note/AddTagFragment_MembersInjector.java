/*
 * Fills an AddTagFragment's injected fields for Dagger: first the base fragment's members through
 * the supertype injector, then a briefcase event id, a bookmark controller, a session reminder
 * controller and a data facade, each taken from its own Provider. The providers are fixed at
 * construction and reused for every fragment injected.
 */
package com.brivivel.android.app.fragments.note;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.android.app.widget.controller.SessionReminderController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddTagFragment_MembersInjector implements MembersInjector<AddTagFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<String> mBriefcaseEventIdProvider;
  private final Provider<BookmarkController> mBookmarkControllerProvider;
  private final Provider<SessionReminderController> mSessionReminderControllerProvider;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;

  /**
   * The asserts only run when Java assertions are enabled; otherwise null providers are stored
   * unchecked.
   */
  public AddTagFragment_MembersInjector(MembersInjector<BaseAppFragment> supertypeInjector, Provider<String> mBriefcaseEventIdProvider, Provider<BookmarkController> mBookmarkControllerProvider, Provider<SessionReminderController> mSessionReminderControllerProvider, Provider<ReactiveDataFacade> mReactiveDataFacadeProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mBriefcaseEventIdProvider != null;
    this.mBriefcaseEventIdProvider = mBriefcaseEventIdProvider;
    assert mBookmarkControllerProvider != null;
    this.mBookmarkControllerProvider = mBookmarkControllerProvider;
    assert mSessionReminderControllerProvider != null;
    this.mSessionReminderControllerProvider = mSessionReminderControllerProvider;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
  }

  @Override
  public void injectMembers(AddTagFragment instance) {
    // A null fragment is refused before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set before this class's own, so the supertype injector's values are in
    // place first.
    supertypeInjector.injectMembers(instance);
    // get() is called on each injection, so whether fragments share an instance depends on the
    // provider.
    instance.briefcaseEventId = mBriefcaseEventIdProvider.get();
    instance.bookmarkController = mBookmarkControllerProvider.get();
    instance.sessionReminderController = mSessionReminderControllerProvider.get();
    instance.dataFacade = mReactiveDataFacadeProvider.get();
  }

  /**
   * Static factory taking the same providers in the same order as the constructor.
   */
  public static MembersInjector<AddTagFragment> create(MembersInjector<BaseAppFragment> supertypeInjector, Provider<String> mBriefcaseEventIdProvider, Provider<BookmarkController> mBookmarkControllerProvider, Provider<SessionReminderController> mSessionReminderControllerProvider, Provider<ReactiveDataFacade> mReactiveDataFacadeProvider) {  
      return new AddTagFragment_MembersInjector(supertypeInjector, mBriefcaseEventIdProvider, mBookmarkControllerProvider, mSessionReminderControllerProvider, mReactiveDataFacadeProvider);
  }
}
