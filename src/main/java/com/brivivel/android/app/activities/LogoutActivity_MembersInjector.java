/*
 * Dagger members injector for LogoutActivity. It runs BaseAppActivity's injector on the instance,
 * then sets sharedPreferences from its provider. A null instance throws NullPointerException.
 * create wraps the constructor, whose asserts apply only with assertions enabled.
 */
package com.brivivel.android.app.activities;

import android.content.SharedPreferences;

import com.brivivel.android.app.activities.base.BaseAppActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogoutActivity_MembersInjector implements MembersInjector<LogoutActivity> {
  private final MembersInjector<BaseAppActivity> supertypeInjector;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  public LogoutActivity_MembersInjector(
      MembersInjector<BaseAppActivity> supertypeInjector,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSharedPreferencesProvider != null;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  @Override
  public void injectMembers(LogoutActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first so inherited fields are set before this one.
    supertypeInjector.injectMembers(instance);
    instance.sharedPreferences = mSharedPreferencesProvider.get();
  }

  public static MembersInjector<LogoutActivity> create(
      MembersInjector<BaseAppActivity> supertypeInjector,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    return new LogoutActivity_MembersInjector(supertypeInjector, mSharedPreferencesProvider);
  }
}
