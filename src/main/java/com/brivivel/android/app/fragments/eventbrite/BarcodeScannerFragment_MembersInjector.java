/*
 * Injects a BarcodeScannerFragment. The BaseAppFragment members go through the supertype injector
 * first, and then socialProvider is taken from its provider. create only wraps the constructor.
 */
package com.brivivel.android.app.fragments.eventbrite;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.SocialProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BarcodeScannerFragment_MembersInjector implements MembersInjector<BarcodeScannerFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<SocialProvider> mSocialProvider;

  public BarcodeScannerFragment_MembersInjector(MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<SocialProvider> mSocialProvider) {  
    // These null checks run only when JVM assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSocialProvider != null;
    this.mSocialProvider = mSocialProvider;
  }

  @Override
  public void injectMembers(BarcodeScannerFragment instance) {
    // A null instance fails before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is queried on every injection call, so the fragment gets whatever its binding
    // supplies at that moment.
    instance.socialProvider = mSocialProvider.get();
  }

  public static MembersInjector<BarcodeScannerFragment> create(MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<SocialProvider> mSocialProvider) {  
    return new BarcodeScannerFragment_MembersInjector(supertypeInjector, mSocialProvider);
  }
}
