/*
 * Fills the fields of FeedbackSettingsReactiveDataset that its constructor does not set. It first
 * runs the supertype's injector on the instance, then sets builderClient and appStageId from their
 * providers. The dataset's factory calls it right after construction.
 */
package com.brivivel.android.app.providers.datasets;

import com.brivivel.android.app.model.requestademo.FeedbackSettings;
import com.brivivel.android.app.rest.BuilderClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackSettingsReactiveDataset_MembersInjector
    implements MembersInjector<FeedbackSettingsReactiveDataset> {
  /**
   * Injector for the generic parent type, so whatever the parent declares for injection is filled
   * before this class's fields.
   */
  private final MembersInjector<ReactivePersistentDataset<FeedbackSettings, Void>> supertypeInjector;
  private final Provider<BuilderClient> mBuilderClientProvider;
  private final Provider<String> mAppStageIdProvider;

  public FeedbackSettingsReactiveDataset_MembersInjector(
      MembersInjector<ReactivePersistentDataset<FeedbackSettings, Void>> supertypeInjector,
      Provider<BuilderClient> mBuilderClientProvider,
      Provider<String> mAppStageIdProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mBuilderClientProvider != null;
    this.mBuilderClientProvider = mBuilderClientProvider;
    assert mAppStageIdProvider != null;
    this.mAppStageIdProvider = mAppStageIdProvider;
  }

  @Override
  public void injectMembers(FeedbackSettingsReactiveDataset instance) {
    // Rejects a null instance at once with a NullPointerException instead of failing partway
    // through injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // A new get() on each call, so two instances may receive different BuilderClient objects if
    // the provider does not cache.
    instance.builderClient = mBuilderClientProvider.get();
    instance.appStageId = mAppStageIdProvider.get();
  }

  public static MembersInjector<FeedbackSettingsReactiveDataset> create(
      MembersInjector<ReactivePersistentDataset<FeedbackSettings, Void>> supertypeInjector,
      Provider<BuilderClient> mBuilderClientProvider,
      Provider<String> mAppStageIdProvider) {
    return new FeedbackSettingsReactiveDataset_MembersInjector(
        supertypeInjector, mBuilderClientProvider, mAppStageIdProvider);
  }
}
