/*
 * A Dagger factory that builds ChatReactiveDataset from its providers, wrapping the
 * BriefcaseHelper provider in a DoubleCheckLazy, then runs member injection on the new instance.
 * Each get() call builds a new object, taking fresh values from every provider.
 */
package com.brivivel.android.app.providers.datasets;

import android.content.SharedPreferences;
import android.os.Handler;

import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.SocialProvider;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatReactiveDataset_Factory implements Factory<ChatReactiveDataset> {
  private final MembersInjector<ChatReactiveDataset> membersInjector;
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<ObjectMapper> mapperProvider;
  private final Provider<Handler> writeHandlerProvider;
  private final Provider<SocialProvider> socialProvider;
  /**
   * The dataset's constructor takes a Lazy, but this is held as a plain Provider and only wrapped
   * inside get().
   */
  private final Provider<BriefcaseHelper> briefcaseHelperLazyProvider;

  public ChatReactiveDataset_Factory(
      MembersInjector<ChatReactiveDataset> membersInjector,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ObjectMapper> mapperProvider,
      Provider<Handler> writeHandlerProvider,
      Provider<SocialProvider> socialProvider,
      Provider<BriefcaseHelper> briefcaseHelperLazyProvider) {
    // The asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // without any check.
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
    assert briefcaseHelperLazyProvider != null;
    this.briefcaseHelperLazyProvider = briefcaseHelperLazyProvider;
  }

  @Override
  public ChatReactiveDataset get() {
    // DoubleCheckLazy.create makes a new Lazy on every get(), so each dataset resolves
    // BriefcaseHelper at most once, on its own first Lazy.get().
    ChatReactiveDataset instance =
        new ChatReactiveDataset(
            sharedPreferencesProvider.get(),
            mapperProvider.get(),
            writeHandlerProvider.get(),
            socialProvider.get(),
            DoubleCheckLazy.create(briefcaseHelperLazyProvider));
    // Runs after the constructor, so anything injected here is not yet set while the constructor
    // runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that just forwards all six arguments to the constructor.
   */
  public static Factory<ChatReactiveDataset> create(
      MembersInjector<ChatReactiveDataset> membersInjector,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ObjectMapper> mapperProvider,
      Provider<Handler> writeHandlerProvider,
      Provider<SocialProvider> socialProvider,
      Provider<BriefcaseHelper> briefcaseHelperLazyProvider) {
    return new ChatReactiveDataset_Factory(
        membersInjector,
        sharedPreferencesProvider,
        mapperProvider,
        writeHandlerProvider,
        socialProvider,
        briefcaseHelperLazyProvider);
  }
}
