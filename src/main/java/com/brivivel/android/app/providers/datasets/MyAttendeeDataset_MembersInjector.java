/*
 * Fills the injected fields of a MyAttendeeDataset. It first injects the fields declared on its
 * ReactivePersistentDataset supertype through the supertype injector, then sets its own
 * socialProvider field from the provider.
 */
package com.brivivel.android.app.providers.datasets;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.providers.SocialProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAttendeeDataset_MembersInjector implements MembersInjector<MyAttendeeDataset> {
  private final MembersInjector<ReactivePersistentDataset<Attendee, Void>> supertypeInjector;
  private final Provider<SocialProvider> mSocialProvider;

  public MyAttendeeDataset_MembersInjector(MembersInjector<ReactivePersistentDataset<Attendee, Void>> supertypeInjector, Provider<SocialProvider> mSocialProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSocialProvider != null;
    this.mSocialProvider = mSocialProvider;
  }

  @Override
  public void injectMembers(MyAttendeeDataset instance) {
    // A null instance is rejected with an explicit message, so the failure does not surface later
    // inside the supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, so the subclass field is set on a fully injected base.
    // mSocialProvider.get() is called once for each injection.
    supertypeInjector.injectMembers(instance);
    instance.socialProvider = mSocialProvider.get();
  }

  public static MembersInjector<MyAttendeeDataset> create(MembersInjector<ReactivePersistentDataset<Attendee, Void>> supertypeInjector, Provider<SocialProvider> mSocialProvider) {  
      return new MyAttendeeDataset_MembersInjector(supertypeInjector, mSocialProvider);
  }
}
