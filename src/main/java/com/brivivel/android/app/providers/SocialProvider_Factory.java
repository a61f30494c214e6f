/*
 * Builds SocialProvider for Dagger in two steps. get first calls the six-argument constructor with
 * fresh values from each provider. It then sets the remaining fields through the members injector.
 * Each get returns a new instance, with no caching here.
 */
package com.brivivel.android.app.providers;

import android.content.SharedPreferences;

import com.brivivel.android.app.rpc.RpcApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialProvider_Factory implements Factory<SocialProvider> {
  private final MembersInjector<SocialProvider> membersInjector;
  /**
   * The three String providers are told apart only by position. The argument order in the
   * constructor, in create and in the SocialProvider call must match, or the app id, key and event
   * id get swapped silently.
   */
  private final Provider<String> appIdProvider;
  private final Provider<String> apiKeyProvider;
  private final Provider<String> eventIdProvider;
  private final Provider<RpcApiClient> rpcApiClientProvider;
  /**
   * Boxed Boolean; get unboxes it when passed on only if the SocialProvider constructor takes a
   * primitive, in which case a null from this provider would throw.
   */
  private final Provider<Boolean> isSingleProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SocialProvider_Factory(
      MembersInjector<SocialProvider> membersInjector,
      Provider<String> appIdProvider,
      Provider<String> apiKeyProvider,
      Provider<String> eventIdProvider,
      Provider<RpcApiClient> rpcApiClientProvider,
      Provider<Boolean> isSingleProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert appIdProvider != null;
    this.appIdProvider = appIdProvider;
    assert apiKeyProvider != null;
    this.apiKeyProvider = apiKeyProvider;
    assert eventIdProvider != null;
    this.eventIdProvider = eventIdProvider;
    assert rpcApiClientProvider != null;
    this.rpcApiClientProvider = rpcApiClientProvider;
    assert isSingleProvider != null;
    this.isSingleProvider = isSingleProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SocialProvider get() {
    // The fields set by injection, mapper and context, are not yet assigned while this constructor
    // runs, so the constructor cannot rely on them.
    SocialProvider instance = new SocialProvider(
        appIdProvider.get(), apiKeyProvider.get(), eventIdProvider.get(), rpcApiClientProvider.get(), isSingleProvider.get(), sharedPreferencesProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * The first argument is stored as membersInjector; the rest keep the same order as the
   * constructor.
   */
  public static Factory<SocialProvider> create(
      MembersInjector<SocialProvider> socialProviderMembersInjector,
      Provider<String> appIdProvider,
      Provider<String> apiKeyProvider,
      Provider<String> eventIdProvider,
      Provider<RpcApiClient> rpcApiClientProvider,
      Provider<Boolean> isSingleProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SocialProvider_Factory(socialProviderMembersInjector, appIdProvider, apiKeyProvider, eventIdProvider, rpcApiClientProvider, isSingleProvider, sharedPreferencesProvider);
  }
}
