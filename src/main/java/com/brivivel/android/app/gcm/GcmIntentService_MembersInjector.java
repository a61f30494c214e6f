/*
 * Fills GcmIntentService's injected fields from Dagger providers. The constructor, also reached
 * through create, stores the supertype injector and one provider per field. injectMembers runs the
 * supertype injection first and then assigns each field from its provider's get(). Every injection
 * call asks each provider anew, so an unscoped binding can hand out a fresh instance each time.
 */
package com.brivivel.android.app.gcm;

import android.content.SharedPreferences;

import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.datasets.ChatReactiveDataset;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.google.android.gms.gcm.GcmListenerService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GcmIntentService_MembersInjector
    implements MembersInjector<GcmIntentService> {
  /**
   * Injects members declared on GcmListenerService before this class's own fields.
   */
  private final MembersInjector<GcmListenerService> supertypeInjector;
  private final Provider<ChatReactiveDataset> mChatReactiveDatasetProvider;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;
  private final Provider<BriefcaseHelper> mBriefcaseHelperProvider;
  private final Provider<AppMetadataHelper> mAppMetadataHelperProvider;
  private final Provider<SharedPreferences> mAppSharedPrefsProvider;

  public GcmIntentService_MembersInjector(
      MembersInjector<GcmListenerService> supertypeInjector,
      Provider<ChatReactiveDataset> mChatReactiveDatasetProvider,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<BriefcaseHelper> mBriefcaseHelperProvider,
      Provider<AppMetadataHelper> mAppMetadataHelperProvider,
      Provider<SharedPreferences> mAppSharedPrefsProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider
    // surfaces as a NullPointerException at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mChatReactiveDatasetProvider != null;
    this.mChatReactiveDatasetProvider = mChatReactiveDatasetProvider;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
    assert mBriefcaseHelperProvider != null;
    this.mBriefcaseHelperProvider = mBriefcaseHelperProvider;
    assert mAppMetadataHelperProvider != null;
    this.mAppMetadataHelperProvider = mAppMetadataHelperProvider;
    assert mAppSharedPrefsProvider != null;
    this.mAppSharedPrefsProvider = mAppSharedPrefsProvider;
  }

  @Override
  public void injectMembers(GcmIntentService instance) {
    // Null is rejected up front with an explicit message rather than failing inside the supertype
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.chatReactiveDataset = mChatReactiveDatasetProvider.get();
    instance.reactiveDataFacade = mReactiveDataFacadeProvider.get();
    instance.briefcaseHelper = mBriefcaseHelperProvider.get();
    instance.appMetadataHelper = mAppMetadataHelperProvider.get();
    instance.sharedPreferences = mAppSharedPrefsProvider.get();
  }

  /**
   * Static factory equivalent to the constructor, taking the same arguments in the same order.
   */
  public static MembersInjector<GcmIntentService> create(
      MembersInjector<GcmListenerService> supertypeInjector,
      Provider<ChatReactiveDataset> mChatReactiveDatasetProvider,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<BriefcaseHelper> mBriefcaseHelperProvider,
      Provider<AppMetadataHelper> mAppMetadataHelperProvider,
      Provider<SharedPreferences> mAppSharedPrefsProvider) {
    return new GcmIntentService_MembersInjector(
        supertypeInjector,
        mChatReactiveDatasetProvider,
        mReactiveDataFacadeProvider,
        mBriefcaseHelperProvider,
        mAppMetadataHelperProvider,
        mAppSharedPrefsProvider);
  }
}
