/*
 * Builds TimelinePollsReactiveDataset instances for Dagger. get() calls each of its four providers
 * once to get the constructor arguments, including the SocialProvider that is passed straight to
 * the constructor, then runs the members injector on the new instance before returning it.
 */
package com.brivivel.android.app.providers.datasets;

import android.content.SharedPreferences;
import android.os.Handler;

import com.brivivel.android.app.providers.SocialProvider;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimelinePollsReactiveDataset_Factory  implements Factory<TimelinePollsReactiveDataset> {
  private final MembersInjector<TimelinePollsReactiveDataset> membersInjector;
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<ObjectMapper> mapperProvider;
  private final Provider<Handler> writeHandlerProvider;
  private final Provider<SocialProvider> socialProvider;

  public TimelinePollsReactiveDataset_Factory(
      MembersInjector<TimelinePollsReactiveDataset> membersInjector, 
      Provider<SharedPreferences> sharedPreferencesProvider, 
      Provider<ObjectMapper> mapperProvider, 
      Provider<Handler> writeHandlerProvider, 
      Provider<SocialProvider> socialProvider) {
    // These null checks are assert statements, which run only when the JVM enables assertions.
    // Otherwise a null provider is stored and fails with a NullPointerException the first time
    // get() calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert writeHandlerProvider != null;
    this.writeHandlerProvider = writeHandlerProvider;
    assert socialProvider != null;
    this.socialProvider = socialProvider;
  }

  @Override
  public TimelinePollsReactiveDataset get() {
    TimelinePollsReactiveDataset instance = new TimelinePollsReactiveDataset(sharedPreferencesProvider.get(), mapperProvider.get(), writeHandlerProvider.get(), socialProvider.get());
    // Members injection runs after the constructor, so any injected fields or methods on the class
    // or its supertypes are applied to a fully constructed object.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<TimelinePollsReactiveDataset> create(
      MembersInjector<TimelinePollsReactiveDataset> membersInjector, 
      Provider<SharedPreferences> sharedPreferencesProvider, 
      Provider<ObjectMapper> mapperProvider, 
      Provider<Handler> writeHandlerProvider, 
      Provider<SocialProvider> socialProvider) {  
    // Gives the same result as calling the constructor directly, but returns the object typed as a
    // plain Factory.
    return new TimelinePollsReactiveDataset_Factory(membersInjector, sharedPreferencesProvider, mapperProvider, writeHandlerProvider, socialProvider);
  }
}
