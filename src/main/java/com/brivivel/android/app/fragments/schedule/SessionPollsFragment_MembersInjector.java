/*
 * Fills the injectable fields of a SessionPollsFragment from Dagger providers. The BaseAppFragment
 * injector runs first, then the social provider and Keen helper fields are set from their own
 * providers. create is the factory entry point and only wraps the constructor.
 */
package com.brivivel.android.app.fragments.schedule;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.providers.SocialProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionPollsFragment_MembersInjector implements MembersInjector<SessionPollsFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<SocialProvider> mSocialProvider;
  private final Provider<KeenHelper> mKeenHelperProvider;

  public SessionPollsFragment_MembersInjector(MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<SocialProvider> mSocialProvider, Provider<KeenHelper> mKeenHelperProvider) {  
    // Each non-null check is an assert, so it only runs when the JVM has assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSocialProvider != null;
    this.mSocialProvider = mSocialProvider;
    assert mKeenHelperProvider != null;
    this.mKeenHelperProvider = mKeenHelperProvider;
  }

  @Override
  public void injectMembers(SessionPollsFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before this class's own fields, so BaseAppFragment state is
    // already filled in when these fields are assigned.
    supertypeInjector.injectMembers(instance);
    instance.socialProvider = mSocialProvider.get();    instance.keenHelper = mKeenHelperProvider.get();  }

  public static MembersInjector<SessionPollsFragment> create(MembersInjector<BaseAppFragment> supertypeInjector, Provider<SocialProvider> mSocialProvider, Provider<KeenHelper> mKeenHelperProvider) {  
    return new SessionPollsFragment_MembersInjector(supertypeInjector, mSocialProvider, mKeenHelperProvider);
  }
}
