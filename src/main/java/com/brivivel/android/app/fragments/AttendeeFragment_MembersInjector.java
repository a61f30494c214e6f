/*
 * Fills the dependency fields of an AttendeeFragment. After the BaseAppFragment injector runs on
 * the same instance, it sets dataFacade, bookmarkController and flowUtils from three providers
 * held since construction. create and the constructor take the same arguments in the same order,
 * and the object keeps no state beyond these final provider references.
 */
package com.brivivel.android.app.fragments;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.widget.controller.BookmarkController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttendeeFragment_MembersInjector implements MembersInjector<AttendeeFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;
  private final Provider<BookmarkController> mBookmarkControllerProvider;
  private final Provider<FlowUtils> mFlowUtilsProvider;

  public AttendeeFragment_MembersInjector(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<BookmarkController> mBookmarkControllerProvider,
      Provider<FlowUtils> mFlowUtilsProvider) {  
    // These checks reject a null provider only when the JVM runs with assertions enabled. Without
    // them, a null provider is stored as is and fails later, at its get() call inside
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
    assert mBookmarkControllerProvider != null;
    this.mBookmarkControllerProvider = mBookmarkControllerProvider;
    assert mFlowUtilsProvider != null;
    this.mFlowUtilsProvider = mFlowUtilsProvider;
  }

  @Override
  public void injectMembers(AttendeeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent injector must run first, on the very same instance, so that inherited fields are
    // set before this class's three fields.
    supertypeInjector.injectMembers(instance);
    // Each injection asks every provider anew. Injecting two fragments calls get() twice per
    // field, and the provider's binding decides whether both receive the same object.
    instance.dataFacade = mReactiveDataFacadeProvider.get();
    instance.bookmarkController = mBookmarkControllerProvider.get();
    instance.flowUtils = mFlowUtilsProvider.get();
  }

  public static MembersInjector<AttendeeFragment> create(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<BookmarkController> mBookmarkControllerProvider,
      Provider<FlowUtils> mFlowUtilsProvider) {  
      return new AttendeeFragment_MembersInjector(supertypeInjector, mReactiveDataFacadeProvider, mBookmarkControllerProvider, mFlowUtilsProvider);
  }
}
