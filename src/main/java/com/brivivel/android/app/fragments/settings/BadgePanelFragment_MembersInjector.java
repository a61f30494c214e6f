/*
 * Injects a BadgePanelFragment's fields. After the BaseAppFragment injector fills inherited
 * members, it sets the social provider, reactive data facade, Houston provider and OkHttp client,
 * each from its own Provider. The constructor stores the four providers, and create wraps the
 * constructor. Every injectMembers call reads each provider again, so each injection asks each
 * provider anew.
 */
package com.brivivel.android.app.fragments.settings;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BadgePanelFragment_MembersInjector implements MembersInjector<BadgePanelFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<SocialProvider> mSocialProvider;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;
  private final Provider<HoustonProvider> mHoustonProvider;
  private final Provider<OkHttpClient> mOkHttpClientProvider;

  public BadgePanelFragment_MembersInjector(MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<SocialProvider> mSocialProvider,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<HoustonProvider> mHoustonProvider, Provider<OkHttpClient> mOkHttpClientProvider) {  
    // These non-null checks are asserts and take effect only with assertions enabled; otherwise a
    // null provider is stored and a NullPointerException comes later, at its get() call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSocialProvider != null;
    this.mSocialProvider = mSocialProvider;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
    assert mHoustonProvider != null;
    this.mHoustonProvider = mHoustonProvider;
    assert mOkHttpClientProvider != null;
    this.mOkHttpClientProvider = mOkHttpClientProvider;
  }

  @Override
  public void injectMembers(BadgePanelFragment instance) {  
    // A null instance fails fast with a NullPointerException before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected first, then this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.socialProvider = mSocialProvider.get();    instance.dataFacade = mReactiveDataFacadeProvider.get();    instance.houstonProvider = mHoustonProvider.get();    instance.httpClient = mOkHttpClientProvider.get();  }

  public static MembersInjector<BadgePanelFragment> create(MembersInjector<BaseAppFragment> supertypeInjector, Provider<SocialProvider> mSocialProvider, Provider<ReactiveDataFacade> mReactiveDataFacadeProvider, Provider<HoustonProvider> mHoustonProvider, Provider<OkHttpClient> mOkHttpClientProvider) {  
    return new BadgePanelFragment_MembersInjector(supertypeInjector, mSocialProvider, mReactiveDataFacadeProvider, mHoustonProvider, mOkHttpClientProvider);
  }
}
