/*
 * Fills a ViewNoteFragment's injected fields from Dagger providers. It runs the base-class
 * injector first, then takes the event id, app id, data facade and analytics helper from their
 * providers, calling each provider's get once per injection. The constructor's null checks are
 * Java asserts, so they apply only when assertions are enabled. create is a static factory that
 * calls the same constructor.
 */
package com.brivivel.android.app.fragments.note;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.providers.ReactiveDataFacade;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewNoteFragment_MembersInjector implements MembersInjector<ViewNoteFragment> {

  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<String> mEventIdProvider;
  private final Provider<String> mAppIdProvider;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;
  private final Provider<KeenHelper> mKeenHelperProvider;

  public ViewNoteFragment_MembersInjector(MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<String> mEventIdProvider,
      Provider<String> mAppIdProvider,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<KeenHelper> mKeenHelperProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mEventIdProvider != null;
    this.mEventIdProvider = mEventIdProvider;
    assert mAppIdProvider != null;
    this.mAppIdProvider = mAppIdProvider;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
    assert mKeenHelperProvider != null;
    this.mKeenHelperProvider = mKeenHelperProvider;
  }

  @Override
  public void injectMembers(ViewNoteFragment instance) {
    // Rejects a null target at once with an explicit message, before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before this class's own four fields.
    supertypeInjector.injectMembers(instance);
    instance.eventId = mEventIdProvider.get();
    instance.appId = mAppIdProvider.get();
    instance.reactiveDataFacade = mReactiveDataFacadeProvider.get();
    instance.keenHelper = mKeenHelperProvider.get();
  }

  public static MembersInjector<ViewNoteFragment> create(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<String> mEventIdProvider,
      Provider<String> mAppIdProvider,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<KeenHelper> mKeenHelperProvider) {
    return new ViewNoteFragment_MembersInjector(supertypeInjector, mEventIdProvider, mAppIdProvider, mReactiveDataFacadeProvider, mKeenHelperProvider);
  }
}
