/*
 * Fills BaseMainActivity's injected field: it first runs the injector for BaseMainWtfActivity so
 * inherited fields are set, then assigns mAppMetadataHelper from its provider. create is the
 * static factory for this pairing.
 */
package com.brivivel.android.app.activities;

import com.brivivel.android.app.utils.AppMetadataHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMainActivity_MembersInjector
    implements MembersInjector<BaseMainActivity> {
  private final MembersInjector<BaseMainWtfActivity> supertypeInjector;
  private final Provider<AppMetadataHelper> mAppMetadataHelperProvider;

  public BaseMainActivity_MembersInjector(
      MembersInjector<BaseMainWtfActivity> supertypeInjector,
      Provider<AppMetadataHelper> mAppMetadataHelperProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAppMetadataHelperProvider != null;
    this.mAppMetadataHelperProvider = mAppMetadataHelperProvider;
  }

  @Override
  public void injectMembers(BaseMainActivity instance) {
    // A null activity is rejected before any injector or provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mAppMetadataHelper = mAppMetadataHelperProvider.get();
  }

  public static MembersInjector<BaseMainActivity> create(
      MembersInjector<BaseMainWtfActivity> supertypeInjector,
      Provider<AppMetadataHelper> mAppMetadataHelperProvider) {
    return new BaseMainActivity_MembersInjector(supertypeInjector, mAppMetadataHelperProvider);
  }
}
