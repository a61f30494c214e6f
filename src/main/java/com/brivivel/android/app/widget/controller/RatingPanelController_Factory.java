/*
 * Builds RatingPanelController instances for dependency injection by holding one Provider for each
 * constructor argument. The static create method wraps the seven providers in a new factory, and
 * nothing is resolved until get() is called. On each get(), the factory pulls a value from every
 * provider and passes them to the constructor in a fixed order.
 */
package com.brivivel.android.app.widget.controller;

import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.datasets.FeedbackSettingsReactiveDataset;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.FlowUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RatingPanelController_Factory implements Factory<RatingPanelController> {
  private final Provider<SocialProvider> socialProvider;
  private final Provider<ReactiveDataFacade> reactiveDataFacadeProvider;
  private final Provider<BriefcaseHelper> briefcaseHelperProvider;
  private final Provider<AppMetadataHelper> appMetadataHelperProvider;
  private final Provider<FlowUtils> flowUtilsProvider;
  private final Provider<String> eventIdProvider;
  private final Provider<FeedbackSettingsReactiveDataset> feedbackSettingsReactiveDatasetProvider;

  /**
   * The null checks are assert statements, which only run when Java assertions are enabled.
   * Otherwise a null provider is stored as it is and fails with a NullPointerException only once
   * get() dereferences it.
   */
  public RatingPanelController_Factory(Provider<SocialProvider> socialProvider,
      Provider<ReactiveDataFacade> reactiveDataFacadeProvider,
      Provider<BriefcaseHelper> briefcaseHelperProvider,
      Provider<AppMetadataHelper> appMetadataHelperProvider,
      Provider<FlowUtils> flowUtilsProvider, Provider<String> eventIdProvider,
      Provider<FeedbackSettingsReactiveDataset> feedbackSettingsReactiveDatasetProvider) {
    assert socialProvider != null;
    this.socialProvider = socialProvider;
    assert reactiveDataFacadeProvider != null;
    this.reactiveDataFacadeProvider = reactiveDataFacadeProvider;
    assert briefcaseHelperProvider != null;
    this.briefcaseHelperProvider = briefcaseHelperProvider;
    assert appMetadataHelperProvider != null;
    this.appMetadataHelperProvider = appMetadataHelperProvider;
    assert flowUtilsProvider != null;
    this.flowUtilsProvider = flowUtilsProvider;
    assert eventIdProvider != null;
    this.eventIdProvider = eventIdProvider;
    assert feedbackSettingsReactiveDatasetProvider != null;
    this.feedbackSettingsReactiveDatasetProvider = feedbackSettingsReactiveDatasetProvider;
  }

  @Override
  public RatingPanelController get() {
    // Each call resolves all seven providers again and builds a new controller, so whether
    // dependencies are shared depends on how each provider is scoped. Argument order must match
    // the RatingPanelController constructor, and the String from eventIdProvider goes in sixth
    // position.
    return new RatingPanelController(socialProvider.get(), reactiveDataFacadeProvider.get(), briefcaseHelperProvider.get(), appMetadataHelperProvider.get(), flowUtilsProvider.get(), eventIdProvider.get(), feedbackSettingsReactiveDatasetProvider.get());
  }

  /**
   * Returns the factory typed as Factory<RatingPanelController>, so callers see only get(). The
   * providers are passed through unchanged.
   */
  public static Factory<RatingPanelController> create(Provider<SocialProvider> socialProvider,
      Provider<ReactiveDataFacade> reactiveDataFacadeProvider,
      Provider<BriefcaseHelper> briefcaseHelperProvider,
      Provider<AppMetadataHelper> appMetadataHelperProvider,
      Provider<FlowUtils> flowUtilsProvider, Provider<String> eventIdProvider,
      Provider<FeedbackSettingsReactiveDataset> feedbackSettingsReactiveDatasetProvider) {
    return new RatingPanelController_Factory(socialProvider, reactiveDataFacadeProvider, briefcaseHelperProvider, appMetadataHelperProvider, flowUtilsProvider, eventIdProvider, feedbackSettingsReactiveDatasetProvider);
  }
}
