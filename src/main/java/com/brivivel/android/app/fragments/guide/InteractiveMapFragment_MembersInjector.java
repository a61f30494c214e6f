/*
 * Fills an InteractiveMapFragment's injected fields. The constructor, or the static create
 * factory, stores one injector for the BaseAppFragment part and one Provider for each field.
 * injectMembers then runs the base injector before assigning the fragment's own HTTP client and
 * KeenHelper.
 */
package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InteractiveMapFragment_MembersInjector implements MembersInjector<InteractiveMapFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<OkHttpClient> mOkHttpClientProvider;
  private final Provider<KeenHelper> mKeenHelperProvider;

  public InteractiveMapFragment_MembersInjector(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<OkHttpClient> mOkHttpClientProvider,
      Provider<KeenHelper> mKeenHelperProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored as it is.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mOkHttpClientProvider != null;
    this.mOkHttpClientProvider = mOkHttpClientProvider;
    assert mKeenHelperProvider != null;
    this.mKeenHelperProvider = mKeenHelperProvider;
  }

  @Override
  public void injectMembers(InteractiveMapFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base part is injected first, and get() is called on each injection, so what each
    // fragment receives depends on the provider's scope.
    supertypeInjector.injectMembers(instance);
    instance.mHttpClient = mOkHttpClientProvider.get();
    instance.mKeenHelper = mKeenHelperProvider.get();
  }

  public static MembersInjector<InteractiveMapFragment> create(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<OkHttpClient> mOkHttpClientProvider,
      Provider<KeenHelper> mKeenHelperProvider) {
    return
        new InteractiveMapFragment_MembersInjector(
            supertypeInjector, mOkHttpClientProvider, mKeenHelperProvider);
  }
}
