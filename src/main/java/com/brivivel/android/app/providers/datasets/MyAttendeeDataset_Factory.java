/*
 * Builds MyAttendeeDataset instances for Dagger. Each get() calls the three providers once to get
 * the constructor arguments, then runs the members injector on the new object, so its
 * field-injected dependencies are set before it is returned.
 */
package com.brivivel.android.app.providers.datasets;

import android.content.SharedPreferences;
import android.os.Handler;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyAttendeeDataset_Factory  implements Factory<MyAttendeeDataset> {
  private final MembersInjector<MyAttendeeDataset> membersInjector;
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<ObjectMapper> mapperProvider;
  private final Provider<Handler> writeHandlerProvider;

  public MyAttendeeDataset_Factory(
      MembersInjector<MyAttendeeDataset> membersInjector, 
      Provider<SharedPreferences> sharedPreferencesProvider, 
      Provider<ObjectMapper> mapperProvider, 
      Provider<Handler> writeHandlerProvider) {
    // These checks are assert statements, which run only when the JVM has assertions enabled.
    // Otherwise a null argument is stored as is and fails with a NullPointerException the first
    // time get() uses it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert writeHandlerProvider != null;
    this.writeHandlerProvider = writeHandlerProvider;
  }

  @Override
  public MyAttendeeDataset get() {
    MyAttendeeDataset instance = new MyAttendeeDataset(sharedPreferencesProvider.get(), mapperProvider.get(), writeHandlerProvider.get());
    // Field injection must come after construction. Skipping it leaves fields such as
    // socialProvider null.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MyAttendeeDataset> create(
      MembersInjector<MyAttendeeDataset> membersInjector, 
      Provider<SharedPreferences> sharedPreferencesProvider, 
      Provider<ObjectMapper> mapperProvider, 
      Provider<Handler> writeHandlerProvider) {  
    return new MyAttendeeDataset_Factory(membersInjector, sharedPreferencesProvider, mapperProvider, writeHandlerProvider);
  }
}
