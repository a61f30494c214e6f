/*
 * Fills the injected fields of AttendeeFilteredListFragment. It first runs the injector for the
 * base list fragment and then assigns keenHelper, reactiveDataFacade and bookmarkController from
 * their providers. It must be called before any of those fields are read.
 */
package com.brivivel.android.app.fragments.guide.filter;

import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.widget.controller.BookmarkController;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class AttendeeFilteredListFragment_MembersInjector implements MembersInjector<AttendeeFilteredListFragment> {
  /**
   * Handles the members declared in the generic base fragment, which this class does not assign
   * itself.
   */
  private final MembersInjector<BaseFilteredListFragment<AttendeeFilterData, Attendee, List<Attendee>>> supertypeInjector;
  private final Provider<KeenHelper> mKeenHelperProvider;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;
  private final Provider<BookmarkController> mBookmarkControllerProvider;

  public AttendeeFilteredListFragment_MembersInjector(
      MembersInjector<BaseFilteredListFragment<AttendeeFilterData, Attendee, List<Attendee>>> supertypeInjector,
      Provider<KeenHelper> mKeenHelperProvider,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<BookmarkController> mBookmarkControllerProvider) {  
    // These asserts only run when assertions are enabled. Otherwise a null provider shows up only
    // later, at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mKeenHelperProvider != null;
    this.mKeenHelperProvider = mKeenHelperProvider;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
    assert mBookmarkControllerProvider != null;
    this.mBookmarkControllerProvider = mBookmarkControllerProvider;
  }

  @Override
  public void injectMembers(AttendeeFilteredListFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected first, so they are set before the subclass fields.
    supertypeInjector.injectMembers(instance);
    // Each call asks every provider again. Whether the fragment gets a fresh or a shared instance
    // depends on how that type is bound in the component.
    instance.keenHelper = mKeenHelperProvider.get();
    instance.reactiveDataFacade = mReactiveDataFacadeProvider.get();
    instance.bookmarkController = mBookmarkControllerProvider.get();
  }

  /**
   * A static factory that passes all four arguments to the constructor unchanged.
   */
  public static MembersInjector<AttendeeFilteredListFragment> create(
      MembersInjector<BaseFilteredListFragment<AttendeeFilterData, Attendee, List<Attendee>>> supertypeInjector,
      Provider<KeenHelper> mKeenHelperProvider,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<BookmarkController> mBookmarkControllerProvider) {  
      return new AttendeeFilteredListFragment_MembersInjector(supertypeInjector, mKeenHelperProvider, mReactiveDataFacadeProvider, mBookmarkControllerProvider);
  }
}
