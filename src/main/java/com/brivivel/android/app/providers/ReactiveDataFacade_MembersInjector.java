/*
 * Sets three fields of a ReactiveDataFacade after it is built: two SharedPreferences instances and
 * the attendee dataset, each fetched from its Provider on every injectMembers call.
 */
package com.brivivel.android.app.providers;

import android.content.SharedPreferences;

import com.brivivel.android.app.providers.datasets.MyAttendeeDataset;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReactiveDataFacade_MembersInjector implements MembersInjector<ReactiveDataFacade> {
  /**
   * Both SharedPreferences providers have the same type, so only argument order ties the first to
   * applicationPreferences and the second to preferences.
   */
  private final Provider<SharedPreferences> mGlobalPrefsProvider;
  private final Provider<SharedPreferences> mEventPrefsProvider;
  private final Provider<MyAttendeeDataset> mMyAttendeeDatasetProvider;
  public ReactiveDataFacade_MembersInjector(Provider<SharedPreferences> mGlobalPrefsProvider, Provider<SharedPreferences> mEventPrefsProvider, Provider<MyAttendeeDataset> mMyAttendeeDatasetProvider) {  
    assert mGlobalPrefsProvider != null;
    this.mGlobalPrefsProvider = mGlobalPrefsProvider;
    assert mEventPrefsProvider != null;
    this.mEventPrefsProvider = mEventPrefsProvider;
    assert mMyAttendeeDatasetProvider != null;
    this.mMyAttendeeDatasetProvider = mMyAttendeeDatasetProvider;
  }

  @Override
  public void injectMembers(ReactiveDataFacade instance) {  
    // A null instance throws before any provider is called; the constructor's asserts run only
    // when assertions are enabled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.applicationPreferences = mGlobalPrefsProvider.get();
    instance.preferences = mEventPrefsProvider.get();
    instance.myAttendeeDataset = mMyAttendeeDatasetProvider.get();
  }

  public static MembersInjector<ReactiveDataFacade> create(Provider<SharedPreferences> mGlobalPrefsProvider, Provider<SharedPreferences> mEventPrefsProvider, Provider<MyAttendeeDataset> mMyAttendeeDatasetProvider) {  
    return new ReactiveDataFacade_MembersInjector(mGlobalPrefsProvider, mEventPrefsProvider, mMyAttendeeDatasetProvider);
  }
}
