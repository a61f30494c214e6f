/*
 * Sets the four package-visible fields of KeenHelper from their providers: app id, event id,
 * application preferences and event preferences. Values are fetched at each injectMembers call, so
 * a provider that returns different values gives each instance its own.
 */
package com.brivivel.android.app.keen;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KeenHelper_MembersInjector implements MembersInjector<KeenHelper> {
  private final Provider<String> appIdProvider;
  private final Provider<String> eventIdProvider;
  /**
   * Feeds the field appPrefs, which is marked ForApplication. eventPrefsProvider feeds eventPrefs.
   */
  private final Provider<SharedPreferences> prefsProvider;
  private final Provider<SharedPreferences> eventPrefsProvider;

  public KeenHelper_MembersInjector(Provider<String> appIdProvider,
      Provider<String> eventIdProvider,
      Provider<SharedPreferences> prefsProvider,
      Provider<SharedPreferences> eventPrefsProvider) {  
    assert appIdProvider != null;
    this.appIdProvider = appIdProvider;
    assert eventIdProvider != null;
    this.eventIdProvider = eventIdProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert eventPrefsProvider != null;
    this.eventPrefsProvider = eventPrefsProvider;
  }

  @Override
  public void injectMembers(KeenHelper instance) {
    // Fails fast on null so no provider is called for a missing instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // KeenHelper reads these fields only inside report tasks, so they should be set before any
    // report method is called.
    instance.appId = appIdProvider.get();
    instance.eventId = eventIdProvider.get();
    instance.appPrefs = prefsProvider.get();
    instance.eventPrefs = eventPrefsProvider.get();
  }

  public static MembersInjector<KeenHelper> create(Provider<String> appIdProvider,
      Provider<String> eventIdProvider,
      Provider<SharedPreferences> prefsProvider,
      Provider<SharedPreferences> eventPrefsProvider) {  
    return new KeenHelper_MembersInjector(appIdProvider, eventIdProvider, prefsProvider, eventPrefsProvider);
  }
}
