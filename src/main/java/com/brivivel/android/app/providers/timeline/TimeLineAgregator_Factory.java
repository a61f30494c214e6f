/*
 * Creates TimeLineAgregator instances by constructor injection. It holds one Provider for each of
 * the nine constructor arguments and, on each get call, pulls a value from every provider and
 * passes them in a fixed order. The LocalTimelineManager and TimeLineCustomItemsProvider arguments
 * arrive through providers as well, and those can be the field-injecting factories in this
 * package. create forwards the same nine providers to the constructor and does nothing else.
 */
package com.brivivel.android.app.providers.timeline;

import android.content.SharedPreferences;

import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.datasets.TimelinePollsReactiveDataset;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeLineAgregator_Factory implements Factory<TimeLineAgregator> {
  private final Provider<HoustonProvider> houstonProvider;
  private final Provider<ReactiveDataFacade> reactiveDataFacadeProvider;
  private final Provider<SocialProvider> socialProvider;
  private final Provider<TimeLineCustomItemsProvider> customItemsProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<ObjectMapper> mapperProvider;
  private final Provider<BriefcaseHelper> briefcaseHelperProvider;
  private final Provider<LocalTimelineManager> localTimelineManagerProvider;
  private final Provider<TimelinePollsReactiveDataset> pollsReactiveDatasetProvider;

  /**
   * The parameter order mirrors the order get uses when calling the TimeLineAgregator constructor.
   * Because all nine types differ, wiring a provider into the wrong slot would fail to compile
   * rather than inject the wrong value.
   */
  public TimeLineAgregator_Factory(
      Provider<HoustonProvider> houstonProvider,
      Provider<ReactiveDataFacade> reactiveDataFacadeProvider,
      Provider<SocialProvider> socialProvider,
      Provider<TimeLineCustomItemsProvider> customItemsProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ObjectMapper> mapperProvider,
      Provider<BriefcaseHelper> briefcaseHelperProvider,
      Provider<LocalTimelineManager> localTimelineManagerProvider,
      Provider<TimelinePollsReactiveDataset> pollsReactiveDatasetProvider) {
    // Null checks run only with assertions enabled; without them a null provider surfaces as a
    // NullPointerException on the first get.
    assert houstonProvider != null;
    this.houstonProvider = houstonProvider;
    assert reactiveDataFacadeProvider != null;
    this.reactiveDataFacadeProvider = reactiveDataFacadeProvider;
    assert socialProvider != null;
    this.socialProvider = socialProvider;
    assert customItemsProvider != null;
    this.customItemsProvider = customItemsProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert briefcaseHelperProvider != null;
    this.briefcaseHelperProvider = briefcaseHelperProvider;
    assert localTimelineManagerProvider != null;
    this.localTimelineManagerProvider = localTimelineManagerProvider;
    assert pollsReactiveDatasetProvider != null;
    this.pollsReactiveDatasetProvider = pollsReactiveDatasetProvider;
  }

  @Override
  public TimeLineAgregator get() {
    // A new aggregator is built on every call. Java evaluates the arguments left to right, so the
    // providers are queried in declaration order before the constructor runs, and a provider that
    // throws stops construction. Unscoped providers hand over fresh dependencies each time, while
    // scoped ones return shared instances.
    return new TimeLineAgregator(
        houstonProvider.get(),
        reactiveDataFacadeProvider.get(),
        socialProvider.get(),
        customItemsProvider.get(),
        preferencesProvider.get(),
        mapperProvider.get(),
        briefcaseHelperProvider.get(),
        localTimelineManagerProvider.get(),
        pollsReactiveDatasetProvider.get());
  }

  /**
   * Static entry point that takes the providers in the same order as the constructor.
   */
  public static Factory<TimeLineAgregator> create(
      Provider<HoustonProvider> houstonProvider,
      Provider<ReactiveDataFacade> reactiveDataFacadeProvider,
      Provider<SocialProvider> socialProvider,
      Provider<TimeLineCustomItemsProvider> customItemsProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ObjectMapper> mapperProvider,
      Provider<BriefcaseHelper> briefcaseHelperProvider,
      Provider<LocalTimelineManager> localTimelineManagerProvider,
      Provider<TimelinePollsReactiveDataset> pollsReactiveDatasetProvider) {
    return new TimeLineAgregator_Factory(
        houstonProvider,
        reactiveDataFacadeProvider,
        socialProvider,
        customItemsProvider,
        preferencesProvider,
        mapperProvider,
        briefcaseHelperProvider,
        localTimelineManagerProvider,
        pollsReactiveDatasetProvider);
  }
}
