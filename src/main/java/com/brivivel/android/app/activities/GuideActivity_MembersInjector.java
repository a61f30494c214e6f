/*
 * Dagger members injector for GuideActivity. injectMembers first runs BaseMainActivity's injector
 * on the same instance, then assigns reminderHelper and feedbackSettingsDataset from their
 * providers. create is a static factory around the constructor. The constructor's non-null asserts
 * are checked only when Java assertions are enabled.
 */
package com.brivivel.android.app.activities;

import com.brivivel.android.app.providers.ReminderHelper;
import com.brivivel.android.app.providers.datasets.FeedbackSettingsReactiveDataset;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuideActivity_MembersInjector implements MembersInjector<GuideActivity> {
  private final MembersInjector<BaseMainActivity> supertypeInjector;

  private final Provider<ReminderHelper> mReminderHelperProvider;

  /**
   * Despite its name, this provider supplies the feedbackSettingsDataset field.
   */
  private final Provider<FeedbackSettingsReactiveDataset> mSettingsReactiveDatasetProvider;

  public GuideActivity_MembersInjector(
      MembersInjector<BaseMainActivity> supertypeInjector,
      Provider<ReminderHelper> mReminderHelperProvider,
      Provider<FeedbackSettingsReactiveDataset> mSettingsReactiveDatasetProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mReminderHelperProvider != null;
    this.mReminderHelperProvider = mReminderHelperProvider;
    assert mSettingsReactiveDatasetProvider != null;
    this.mSettingsReactiveDatasetProvider = mSettingsReactiveDatasetProvider;
  }

  @Override
  public void injectMembers(GuideActivity instance) {
    // Fails before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled first. Whether each get() returns a new or a shared instance
    // depends on the binding's scope.
    supertypeInjector.injectMembers(instance);
    instance.reminderHelper = mReminderHelperProvider.get();
    instance.feedbackSettingsDataset = mSettingsReactiveDatasetProvider.get();
  }

  public static MembersInjector<GuideActivity> create(
      MembersInjector<BaseMainActivity> supertypeInjector,
      Provider<ReminderHelper> mReminderHelperProvider,
      Provider<FeedbackSettingsReactiveDataset> mSettingsReactiveDatasetProvider) {
    return new GuideActivity_MembersInjector(
        supertypeInjector, mReminderHelperProvider, mSettingsReactiveDatasetProvider);
  }
}
