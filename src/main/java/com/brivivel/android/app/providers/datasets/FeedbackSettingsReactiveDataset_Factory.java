/*
 * A Dagger factory for FeedbackSettingsReactiveDataset. get() takes a SharedPreferences,
 * ObjectMapper and Handler from the providers, calls the three-argument constructor, then lets the
 * members injector set builderClient and appStageId. Each call gives a new instance, since no
 * caching happens here.
 */
package com.brivivel.android.app.providers.datasets;

import android.content.SharedPreferences;
import android.os.Handler;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackSettingsReactiveDataset_Factory
    implements Factory<FeedbackSettingsReactiveDataset> {
  private final MembersInjector<FeedbackSettingsReactiveDataset> membersInjector;
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<ObjectMapper> mapperProvider;
  private final Provider<Handler> writeHandlerProvider;

  /**
   * All four providers are asserted non-null, but the checks only run when Java assertions are
   * enabled.
   */
  public FeedbackSettingsReactiveDataset_Factory(
      MembersInjector<FeedbackSettingsReactiveDataset> membersInjector,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ObjectMapper> mapperProvider,
      Provider<Handler> writeHandlerProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert writeHandlerProvider != null;
    this.writeHandlerProvider = writeHandlerProvider;
  }

  @Override
  public FeedbackSettingsReactiveDataset get() {
    // Construction comes first because builderClient and appStageId are not constructor
    // parameters. They are set only by the injectMembers call that follows.
    FeedbackSettingsReactiveDataset instance =
        new FeedbackSettingsReactiveDataset(
            sharedPreferencesProvider.get(), mapperProvider.get(), writeHandlerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Forwards its arguments to the constructor without checks of its own; those happen in the
   * constructor's asserts.
   */
  public static Factory<FeedbackSettingsReactiveDataset> create(
      MembersInjector<FeedbackSettingsReactiveDataset> membersInjector,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ObjectMapper> mapperProvider,
      Provider<Handler> writeHandlerProvider) {
    return new FeedbackSettingsReactiveDataset_Factory(
        membersInjector, sharedPreferencesProvider, mapperProvider, writeHandlerProvider);
  }
}
