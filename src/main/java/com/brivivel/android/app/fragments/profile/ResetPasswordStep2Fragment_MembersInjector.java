/*
 * Fills the dependency fields of a ResetPasswordStep2Fragment: injectMembers first passes the
 * instance to the BaseAppFragment injector, so the inherited fields are set first, then stores the
 * SocialProvider taken from its provider in socialProvider. create is a static factory that calls
 * the constructor, which keeps both collaborators in final fields.
 */
package com.brivivel.android.app.fragments.profile;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.SocialProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPasswordStep2Fragment_MembersInjector implements MembersInjector<ResetPasswordStep2Fragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<SocialProvider> mSocialProvider;

  public ResetPasswordStep2Fragment_MembersInjector(MembersInjector<BaseAppFragment> supertypeInjector, Provider<SocialProvider> mSocialProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSocialProvider != null;
    this.mSocialProvider = mSocialProvider;
  }

  @Override
  public void injectMembers(ResetPasswordStep2Fragment instance) {
    // A null instance fails fast here, before the base injector or the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection, so each fragment gets whatever the provider returns at
    // that moment.
    instance.socialProvider = mSocialProvider.get();
  }

  public static MembersInjector<ResetPasswordStep2Fragment> create(MembersInjector<BaseAppFragment> supertypeInjector, Provider<SocialProvider> mSocialProvider) {  
      return new ResetPasswordStep2Fragment_MembersInjector(supertypeInjector, mSocialProvider);
  }
}
