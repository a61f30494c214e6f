/*
 * Supplies BaseActivity's keenHelper. injectMembers runs the AppCompatActivity injector, then sets
 * keenHelper from one get() on its provider. A null instance throws a NullPointerException. The
 * asserts only check for null providers when assertions are enabled.
 */
package com.brivivel.android.app.activities.base;

import android.support.v7.app.AppCompatActivity;

import com.brivivel.android.app.keen.KeenHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<KeenHelper> keenHelperProvider;

  public BaseActivity_MembersInjector(MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<KeenHelper> keenHelperProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert keenHelperProvider != null;
    this.keenHelperProvider = keenHelperProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first so inherited members are set before keenHelper, which
    // BaseActivity.onStart null-checks.
    supertypeInjector.injectMembers(instance);
    instance.keenHelper = keenHelperProvider.get();
  }

  public static MembersInjector<BaseActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<KeenHelper> keenHelperProvider) {  
      return new BaseActivity_MembersInjector(supertypeInjector, keenHelperProvider);
  }
}
