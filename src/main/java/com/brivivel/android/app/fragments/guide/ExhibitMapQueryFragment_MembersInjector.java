/*
 * Fills ExhibitMapQueryFragment's injectable fields. injectMembers rejects a null instance and
 * lets the BaseQueryFragment injector fill the inherited fields first. It then sets okHttpClient
 * from the provider.
 */
package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.fragments.base.BaseQueryFragment;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExhibitMapQueryFragment_MembersInjector implements MembersInjector<ExhibitMapQueryFragment> {
  private final MembersInjector<BaseQueryFragment> supertypeInjector;
  private final Provider<OkHttpClient> mOkHttpClientProvider;

  /**
   * The asserts catch null dependencies only when Java assertions are enabled; otherwise a null is
   * stored and fails later.
   */
  public ExhibitMapQueryFragment_MembersInjector(MembersInjector<BaseQueryFragment> supertypeInjector, Provider<OkHttpClient> mOkHttpClientProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mOkHttpClientProvider != null;
    this.mOkHttpClientProvider = mOkHttpClientProvider;
  }

  @Override
  public void injectMembers(ExhibitMapQueryFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection; whether the client is shared depends on the provider's
    // scope.
    instance.okHttpClient = mOkHttpClientProvider.get();
  }

  public static MembersInjector<ExhibitMapQueryFragment> create(MembersInjector<BaseQueryFragment> supertypeInjector, Provider<OkHttpClient> mOkHttpClientProvider) {  
    return new ExhibitMapQueryFragment_MembersInjector(supertypeInjector, mOkHttpClientProvider);
  }
}
