/*
 * Builds a ReactiveDataFacade in two steps: seven dependencies are fetched from their Providers
 * and passed to its constructor, then the MembersInjector sets its remaining fields. get repeats
 * this on each call, so each call yields a new facade with freshly fetched dependencies. The
 * constructor asserts that no argument is null, which is checked only when assertions are enabled.
 * create is a static shortcut for the constructor.
 */
package com.brivivel.android.app.providers;

import com.brivivel.android.app.providers.datasets.ChatReactiveDataset;
import com.brivivel.android.app.rest.BuilderClient;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReactiveDataFacade_Factory implements Factory<ReactiveDataFacade> {
  private final MembersInjector<ReactiveDataFacade> membersInjector;
  private final Provider<String> appIdProvider;
  private final Provider<SocialProvider> socialProvider;
  /**
   * HoustonProvider is fetched through its own Provider, so that provider's binding decides
   * whether facades share one instance.
   */
  private final Provider<HoustonProvider> houstonProvider;
  private final Provider<ObjectMapper> mapperProvider;
  private final Provider<ReactivePersistanceEngine> reactivePersistanceEngineProvider;
  private final Provider<BuilderClient> builderClientProvider;
  private final Provider<ChatReactiveDataset> chatReactiveDatasetProvider;
  public ReactiveDataFacade_Factory(MembersInjector<ReactiveDataFacade> membersInjector, Provider<String> appIdProvider, Provider<SocialProvider> socialProvider, Provider<HoustonProvider> houstonProvider, Provider<ObjectMapper> mapperProvider, Provider<ReactivePersistanceEngine> reactivePersistanceEngineProvider, Provider<BuilderClient> builderClientProvider, Provider<ChatReactiveDataset> chatReactiveDatasetProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert appIdProvider != null;
    this.appIdProvider = appIdProvider;
    assert socialProvider != null;
    this.socialProvider = socialProvider;
    assert houstonProvider != null;
    this.houstonProvider = houstonProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert reactivePersistanceEngineProvider != null;
    this.reactivePersistanceEngineProvider = reactivePersistanceEngineProvider;
    assert builderClientProvider != null;
    this.builderClientProvider = builderClientProvider;
    assert chatReactiveDatasetProvider != null;
    this.chatReactiveDatasetProvider = chatReactiveDatasetProvider;
  }

  @Override
  public ReactiveDataFacade get() {  
    // Arguments follow the order the ReactiveDataFacade constructor declares them. Field injection
    // runs only after construction, so the constructor can't rely on fields the injector sets,
    // such as the two SharedPreferences and the attendee dataset.
    ReactiveDataFacade facade = new ReactiveDataFacade(appIdProvider.get(), socialProvider.get(), houstonProvider.get(), mapperProvider.get(), reactivePersistanceEngineProvider.get(), builderClientProvider.get(), chatReactiveDatasetProvider.get());
    membersInjector.injectMembers(facade);
    return facade;
  }

  public static Factory<ReactiveDataFacade> create(MembersInjector<ReactiveDataFacade> membersInjector, Provider<String> appIdProvider, Provider<SocialProvider> socialProvider, Provider<HoustonProvider> houstonProvider, Provider<ObjectMapper> mapperProvider, Provider<ReactivePersistanceEngine> reactivePersistanceEngineProvider, Provider<BuilderClient> builderClientProvider, Provider<ChatReactiveDataset> chatReactiveDatasetProvider) {  
    return new ReactiveDataFacade_Factory(membersInjector, appIdProvider, socialProvider, houstonProvider, mapperProvider, reactivePersistanceEngineProvider, builderClientProvider, chatReactiveDatasetProvider);
  }
}
