/*
 * Fills the injectable fields of a BookmarkByEventFragment from Dagger providers. The constructor,
 * or the static create factory that wraps it, stores one provider per field plus an injector for
 * the BaseAppFragment part. injectMembers runs that base injector first and then copies a value
 * from each provider into the matching fragment field. The providers themselves are kept rather
 * than their values, so each injection asks every provider again.
 */
package com.brivivel.android.app.fragments.bookmarks;

import android.content.Context;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppMetadataHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookmarkByEventFragment_MembersInjector implements MembersInjector<BookmarkByEventFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<String> mAppIdProvider;
  private final Provider<Boolean> isSingleProvider;
  private final Provider<AppMetadataHelper> mAppMetadataHelperProvider;
  private final Provider<Context> ctxProvider;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;

  public BookmarkByEventFragment_MembersInjector(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<String> mAppIdProvider,
      Provider<Boolean> isSingleProvider,
      Provider<AppMetadataHelper> mAppMetadataHelperProvider,
      Provider<Context> ctxProvider,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider) {
    // These asserts only run when Java assertions are enabled; without them a null provider is
    // stored as is and fails only later, with a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAppIdProvider != null;
    this.mAppIdProvider = mAppIdProvider;
    assert isSingleProvider != null;
    this.isSingleProvider = isSingleProvider;
    assert mAppMetadataHelperProvider != null;
    this.mAppMetadataHelperProvider = mAppMetadataHelperProvider;
    assert ctxProvider != null;
    this.ctxProvider = ctxProvider;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
  }

  @Override
  public void injectMembers(BookmarkByEventFragment instance) {
    // Rejecting null here gives a clear message instead of a failure inside the supertype
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected before this class's own fields. The five assignments below
    // then each call their provider exactly once per injection.
    supertypeInjector.injectMembers(instance);
    instance.appId = mAppIdProvider.get();
    instance.isSingle = isSingleProvider.get();
    instance.appMetadataHelper = mAppMetadataHelperProvider.get();
    instance.context = ctxProvider.get();
    instance.reactiveDataFacade = mReactiveDataFacadeProvider.get();
  }

  public static MembersInjector<BookmarkByEventFragment> create(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<String> mAppIdProvider,
      Provider<Boolean> isSingleProvider,
      Provider<AppMetadataHelper> mAppMetadataHelperProvider,
      Provider<Context> ctxProvider,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider) {
    // Only delegates to the constructor, so both ways of building the injector apply the same null
    // assertions.
    return new BookmarkByEventFragment_MembersInjector(supertypeInjector,
        mAppIdProvider,
        isSingleProvider,
        mAppMetadataHelperProvider,
        ctxProvider,
        mReactiveDataFacadeProvider);
  }
}
