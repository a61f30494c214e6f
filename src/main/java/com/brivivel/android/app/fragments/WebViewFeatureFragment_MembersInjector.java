/*
 * Fills a WebViewFeatureFragment's injectable fields: first everything the parent fragment needs
 * through the supertype injector, then the preference store from its provider. The static create
 * method pairs the two.
 */
package com.brivivel.android.app.fragments;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewFeatureFragment_MembersInjector implements MembersInjector<WebViewFeatureFragment> {
  private final MembersInjector<WebViewFragment> supertypeInjector;
  private final Provider<SharedPreferences> mAppSharedPreferencesProvider;
  public WebViewFeatureFragment_MembersInjector(MembersInjector<WebViewFragment> supertypeInjector, Provider<SharedPreferences> mAppSharedPreferencesProvider) {  
    // Null collaborators are caught here only when assertions are enabled; otherwise the null is
    // stored and fails on first use.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAppSharedPreferencesProvider != null;
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
  }

  @Override
  public void injectMembers(WebViewFeatureFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent members are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    // Each injection asks the provider again for the store.
    instance.sharedPreferences = mAppSharedPreferencesProvider.get();
  }

  public static MembersInjector<WebViewFeatureFragment> create(MembersInjector<WebViewFragment> supertypeInjector, Provider<SharedPreferences> mAppSharedPreferencesProvider) {  
      return new WebViewFeatureFragment_MembersInjector(supertypeInjector, mAppSharedPreferencesProvider);
  }
}
