/*
 * Fills a NewNoteFragment's injected fields for Dagger: first the base fragment's members through
 * the supertype injector, then an event id, a briefcase event id, an app metadata helper and a
 * data facade, each read from its own Provider on every call to injectMembers.
 */
package com.brivivel.android.app.fragments.note;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppMetadataHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewNoteFragment_MembersInjector implements MembersInjector<NewNoteFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<String> mEventIdProvider;
  private final Provider<String> mBriefcaseEventIdProvider;
  private final Provider<AppMetadataHelper> mAppMetadataHelperProvider;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;

  /**
   * Both id providers are Provider<String>, so only their position tells them apart: swapping the
   * first two id arguments would still compile and put each id in the other field.
   */
  public NewNoteFragment_MembersInjector(MembersInjector<BaseAppFragment> supertypeInjector, Provider<String> mEventIdProvider, Provider<String> mBriefcaseEventIdProvider, Provider<AppMetadataHelper> mAppMetadataHelperProvider, Provider<ReactiveDataFacade> mReactiveDataFacadeProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mEventIdProvider != null;
    this.mEventIdProvider = mEventIdProvider;
    assert mBriefcaseEventIdProvider != null;
    this.mBriefcaseEventIdProvider = mBriefcaseEventIdProvider;
    assert mAppMetadataHelperProvider != null;
    this.mAppMetadataHelperProvider = mAppMetadataHelperProvider;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
  }

  @Override
  public void injectMembers(NewNoteFragment instance) {
    // Refuses a null fragment before touching any provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, so base-class fields are set before the note fields.
    supertypeInjector.injectMembers(instance);
    // Each get() runs per injection; the provider decides whether values are shared between
    // fragments.
    instance.eventId = mEventIdProvider.get();
    instance.briefcaseEventId = mBriefcaseEventIdProvider.get();
    instance.appMetadataHelper = mAppMetadataHelperProvider.get();
    instance.dataFacade = mReactiveDataFacadeProvider.get();
  }

  /**
   * Takes the same arguments, in the same order, as the constructor.
   */
  public static MembersInjector<NewNoteFragment> create(MembersInjector<BaseAppFragment> supertypeInjector, Provider<String> mEventIdProvider, Provider<String> mBriefcaseEventIdProvider, Provider<AppMetadataHelper> mAppMetadataHelperProvider, Provider<ReactiveDataFacade> mReactiveDataFacadeProvider) {  
      return new NewNoteFragment_MembersInjector(supertypeInjector, mEventIdProvider, mBriefcaseEventIdProvider, mAppMetadataHelperProvider, mReactiveDataFacadeProvider);
  }
}
