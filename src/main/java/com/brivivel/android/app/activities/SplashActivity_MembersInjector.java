/*
 * Fills a SplashActivity's dependency fields from providers handed in at construction. The
 * constructor and create only store the ActionBarActivity members injector and six providers.
 * injectMembers runs the supertype injector first, then assigns each field of the activity from
 * one get() call on its matching provider, in declaration order. The fields are written directly,
 * so they must stay visible to this package.
 */
package com.brivivel.android.app.activities;

import android.content.SharedPreferences;
import android.support.v7.app.ActionBarActivity;

import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final MembersInjector<ActionBarActivity> supertypeInjector;
  private final Provider<HoustonProvider> houstonProvider;
  private final Provider<SocialProvider> socialProvider;
  private final Provider<KeenHelper> keenHelperProvider;
  private final Provider<AppMetadataHelper> appMetadataHelperProvider;
  private final Provider<SharedPreferences> applicationPreferencesProvider;
  private final Provider<ObjectMapper> objectMapperProvider;

  public SplashActivity_MembersInjector(MembersInjector<ActionBarActivity> supertypeInjector,
      Provider<HoustonProvider> houstonProvider,
      Provider<SocialProvider> socialProvider,
      Provider<KeenHelper> keenHelperProvider,
      Provider<AppMetadataHelper> appMetadataHelperProvider,
      Provider<SharedPreferences> applicationPreferencesProvider,
      Provider<ObjectMapper> objectMapperProvider) {  
    // Each assert runs only when assertions are enabled; otherwise a null provider is stored and
    // fails with a NullPointerException at its get() inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert houstonProvider != null;
    this.houstonProvider = houstonProvider;
    assert socialProvider != null;
    this.socialProvider = socialProvider;
    assert keenHelperProvider != null;
    this.keenHelperProvider = keenHelperProvider;
    assert appMetadataHelperProvider != null;
    this.appMetadataHelperProvider = appMetadataHelperProvider;
    assert applicationPreferencesProvider != null;
    this.applicationPreferencesProvider = applicationPreferencesProvider;
    assert objectMapperProvider != null;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A null instance is rejected before any provider is asked for a value, so no get() side
    // effects happen.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before this class's own fields, so the base part of the
    // activity is complete first.
    supertypeInjector.injectMembers(instance);
    // Every injectMembers call asks each provider again; whether two activities share an object
    // depends on what the provider returns.
    instance.houstonProvider = houstonProvider.get();
    instance.socialProvider = socialProvider.get();
    instance.keenHelper = keenHelperProvider.get();
    instance.appMetadataHelper = appMetadataHelperProvider.get();
    instance.applicationPreferences = applicationPreferencesProvider.get();
    instance.objectMapper = objectMapperProvider.get();
  }

  /**
   * Static factory that does exactly what the constructor does, with the same argument order.
   */
  public static MembersInjector<SplashActivity> create(
      MembersInjector<ActionBarActivity> supertypeInjector,
      Provider<HoustonProvider> houstonProvider,
      Provider<SocialProvider> socialProvider,
      Provider<KeenHelper> keenHelperProvider,
      Provider<AppMetadataHelper> appMetadataHelperProvider,
      Provider<SharedPreferences> applicationPreferencesProvider,
      Provider<ObjectMapper> objectMapperProvider) {  
      return new SplashActivity_MembersInjector(supertypeInjector, houstonProvider, socialProvider, keenHelperProvider, appMetadataHelperProvider, applicationPreferencesProvider, objectMapperProvider);
  }
}
