/*
 * Dagger members injector that assigns the preferences, ObjectMapper and SocialProvider fields of
 * a BriefcaseHelper from three providers. Each injectMembers call asks every provider for a value,
 * and the constructor rejects null providers through assertions, which run only when assertions
 * are enabled.
 */
package com.brivivel.android.app.persistance;

import android.content.SharedPreferences;

import com.brivivel.android.app.providers.SocialProvider;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BriefcaseHelper_MembersInjector implements MembersInjector<BriefcaseHelper> {
  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  private final Provider<ObjectMapper> mMapperProvider;

  private final Provider<SocialProvider> mSocialProvider;

  public BriefcaseHelper_MembersInjector(
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<ObjectMapper> mMapperProvider,
      Provider<SocialProvider> mSocialProvider) {
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    assert mMapperProvider != null;
    this.mMapperProvider = mMapperProvider;
    assert mSocialProvider != null;
    this.mSocialProvider = mSocialProvider;
  }

  @Override
  public void injectMembers(BriefcaseHelper instance) {
    // A null instance fails here with a clear message instead of failing on the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are package-private, which is why this class sits in the same package as
    // BriefcaseHelper.
    instance.preferences = mSharedPreferencesProvider.get();
    instance.mapper = mMapperProvider.get();
    instance.socialProvider = mSocialProvider.get();
  }

  public static MembersInjector<BriefcaseHelper> create(
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<ObjectMapper> mMapperProvider,
      Provider<SocialProvider> mSocialProvider) {
    return new BriefcaseHelper_MembersInjector(
        mSharedPreferencesProvider, mMapperProvider, mSocialProvider);
  }
}
