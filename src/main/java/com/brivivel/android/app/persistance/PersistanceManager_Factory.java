/*
 * Builds a PersistanceManager for Dagger: get takes SharedPreferences from the provider, calls the
 * constructor, then runs the members injector to set the mapper field. Each get returns a new
 * instance.
 */
package com.brivivel.android.app.persistance;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersistanceManager_Factory implements Factory<PersistanceManager> {
  private final MembersInjector<PersistanceManager> membersInjector;
  private final Provider<SharedPreferences> preferencesProvider;

  public PersistanceManager_Factory(MembersInjector<PersistanceManager> membersInjector,
      Provider<SharedPreferences> preferencesProvider) {  
    // These asserts run only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PersistanceManager get() {  
    PersistanceManager instance = new PersistanceManager(preferencesProvider.get());
    // Injection must come after construction, because the mapper field can be set only on an
    // existing object.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PersistanceManager> create(
      MembersInjector<PersistanceManager> membersInjector, 
      Provider<SharedPreferences> preferencesProvider) {  
    return new PersistanceManager_Factory(membersInjector, preferencesProvider);
  }
}
