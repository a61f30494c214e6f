/*
 * Sets the injectable fields of a BaseNavigationDrawerActivity. injectMembers passes the instance
 * to the BaseMainActivity injector first, then stores one get() result from each of three
 * providers into appMetadataHelper, eventId and appId. create only forwards its arguments to the
 * constructor.
 */
package com.brivivel.android.app.activities.base;

import com.brivivel.android.app.activities.BaseMainActivity;
import com.brivivel.android.app.utils.AppMetadataHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseNavigationDrawerActivity_MembersInjector implements MembersInjector<BaseNavigationDrawerActivity> {
  private final MembersInjector<BaseMainActivity> supertypeInjector;
  private final Provider<AppMetadataHelper> mAppMetadataHelperProvider;
  /**
   * eventId and appId both come from a Provider<String>, so only argument position keeps them
   * apart; a swapped pair would still compile.
   */
  private final Provider<String> eventIdProvider;
  private final Provider<String> appIdProvider;

  public BaseNavigationDrawerActivity_MembersInjector(
      MembersInjector<BaseMainActivity> supertypeInjector,
      Provider<AppMetadataHelper> mAppMetadataHelperProvider,
      Provider<String> eventIdProvider,
      Provider<String> appIdProvider) {
    // These checks run only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAppMetadataHelperProvider != null;
    this.mAppMetadataHelperProvider = mAppMetadataHelperProvider;
    assert eventIdProvider != null;
    this.eventIdProvider = eventIdProvider;
    assert appIdProvider != null;
    this.appIdProvider = appIdProvider;
  }

  @Override
  public void injectMembers(BaseNavigationDrawerActivity instance) {
    // Rejects a null instance before the supertype injector or any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.appMetadataHelper = mAppMetadataHelperProvider.get();
    instance.eventId = eventIdProvider.get();
    instance.appId = appIdProvider.get();
  }

  public static MembersInjector<BaseNavigationDrawerActivity> create(
      MembersInjector<BaseMainActivity> supertypeInjector,
      Provider<AppMetadataHelper> mAppMetadataHelperProvider,
      Provider<String> eventIdProvider,
      Provider<String> appIdProvider) {  
      return new BaseNavigationDrawerActivity_MembersInjector(supertypeInjector, mAppMetadataHelperProvider, eventIdProvider, appIdProvider);
  }
}
