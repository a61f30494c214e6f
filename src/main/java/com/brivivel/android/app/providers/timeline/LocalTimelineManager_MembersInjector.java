/*
 * Fills the four injected fields of a LocalTimelineManager (social provider, data facade, HTTP
 * client and context) from Dagger providers. The constructor keeps one Provider per dependency,
 * and injectMembers asks each of them for a value on every call and writes it straight into the
 * target's fields. Those fields must stay reachable from this package for the assignments to
 * compile. create only forwards its arguments to the constructor.
 */
package com.brivivel.android.app.providers.timeline;

import android.content.Context;

import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalTimelineManager_MembersInjector implements MembersInjector<LocalTimelineManager> {
  private final Provider<SocialProvider> socialProvider;
  private final Provider<ReactiveDataFacade> reactiveDataFacadeProvider;
  private final Provider<OkHttpClient> okClientProvider;
  private final Provider<Context> contextProvider;

  public LocalTimelineManager_MembersInjector(
      Provider<SocialProvider> socialProvider,
      Provider<ReactiveDataFacade> reactiveDataFacadeProvider,
      Provider<OkHttpClient> okClientProvider,
      Provider<Context> contextProvider) {
    // The asserts reject null providers only when Java assertions are enabled; otherwise a null
    // provider fails later, at the first injectMembers call.
    assert socialProvider != null;
    this.socialProvider = socialProvider;
    assert reactiveDataFacadeProvider != null;
    this.reactiveDataFacadeProvider = reactiveDataFacadeProvider;
    assert okClientProvider != null;
    this.okClientProvider = okClientProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(LocalTimelineManager instance) {
    // A null target is rejected with an explicit NullPointerException before any provider is
    // queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried on every injection, so whether two managers share a dependency
    // depends on how that provider is scoped, not on this class.
    instance.socialProvider = socialProvider.get();
    instance.reactiveDataFacade = reactiveDataFacadeProvider.get();
    instance.httpClient = okClientProvider.get();
    instance.context = contextProvider.get();
  }

  public static MembersInjector<LocalTimelineManager> create(
      Provider<SocialProvider> socialProvider,
      Provider<ReactiveDataFacade> reactiveDataFacadeProvider,
      Provider<OkHttpClient> okClientProvider,
      Provider<Context> contextProvider) {
    return new LocalTimelineManager_MembersInjector(
        socialProvider, reactiveDataFacadeProvider, okClientProvider, contextProvider);
  }
}
