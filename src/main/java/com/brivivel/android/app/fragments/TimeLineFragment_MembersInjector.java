/*
 * Fills seven fields of TimeLineFragment. The constructor stores one Provider for each field, plus
 * the BaseAppFragment injector. injectMembers runs the base injector first, then assigns each
 * field from its Provider's get(). get() is called again on each injection, so whether instances
 * are shared depends on how each Provider is scoped. create is a static factory that takes the
 * same arguments in the same order.
 */
package com.brivivel.android.app.fragments;

import android.content.SharedPreferences;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.providers.timeline.TimeLineAgregator;
import com.brivivel.android.app.utils.FlowUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimeLineFragment_MembersInjector implements MembersInjector<TimeLineFragment> {  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<TimeLineAgregator> mAgregatorProvider;
  private final Provider<HoustonProvider> mHoustonProvider;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;
  private final Provider<KeenHelper> mKeenHelperProvider;
  private final Provider<FlowUtils> mFlowUtilsProvider;
  private final Provider<LocalTimelineManager> mLocalTimelineManagerProvider;
  private final Provider<SharedPreferences> mAppSharedPreferencesProvider;

  /**
   * All eight parameters have different Provider types, so a mix-up in the positional call from
   * create would fail to compile rather than feed the wrong field.
   */
  public TimeLineFragment_MembersInjector(MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<TimeLineAgregator> mAgregatorProvider,
      Provider<HoustonProvider> mHoustonProvider,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<KeenHelper> mKeenHelperProvider,
      Provider<FlowUtils> mFlowUtilsProvider,
      Provider<LocalTimelineManager> mLocalTimelineManagerProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider) {
    // These asserts check only when assertions are enabled at runtime, so with assertions off a
    // null Provider goes unnoticed until injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAgregatorProvider != null;
    this.mAgregatorProvider = mAgregatorProvider;
    assert mHoustonProvider != null;
    this.mHoustonProvider = mHoustonProvider;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
    assert mKeenHelperProvider != null;
    this.mKeenHelperProvider = mKeenHelperProvider;
    assert mFlowUtilsProvider != null;
    this.mFlowUtilsProvider = mFlowUtilsProvider;
    assert mLocalTimelineManagerProvider != null;
    this.mLocalTimelineManagerProvider = mLocalTimelineManagerProvider;
    assert mAppSharedPreferencesProvider != null;
    this.mAppSharedPreferencesProvider = mAppSharedPreferencesProvider;
  }

  @Override
  public void injectMembers(TimeLineFragment instance) {
    // A null instance is rejected with an explicit message before any injector or Provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are set before this fragment's own. The instance field names differ from
    // the provider names, for example aggregator comes from mAgregatorProvider and preferences
    // from mAppSharedPreferencesProvider.
    supertypeInjector.injectMembers(instance);
    instance.aggregator = mAgregatorProvider.get();
    instance.houstonProvider = mHoustonProvider.get();
    instance.dataFacade = mReactiveDataFacadeProvider.get();
    instance.keenHelper = mKeenHelperProvider.get();
    instance.flowUtils = mFlowUtilsProvider.get();
    instance.localTimelineManager = mLocalTimelineManagerProvider.get();
    instance.preferences = mAppSharedPreferencesProvider.get();
  }

  public static MembersInjector<TimeLineFragment> create(MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<TimeLineAgregator> mAgregatorProvider,
      Provider<HoustonProvider> mHoustonProvider,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<KeenHelper> mKeenHelperProvider,
      Provider<FlowUtils> mFlowUtilsProvider,
      Provider<LocalTimelineManager> mLocalTimelineManagerProvider,
      Provider<SharedPreferences> mAppSharedPreferencesProvider) {  
      return new TimeLineFragment_MembersInjector(supertypeInjector, mAgregatorProvider, mHoustonProvider, mReactiveDataFacadeProvider, mKeenHelperProvider, mFlowUtilsProvider, mLocalTimelineManagerProvider, mAppSharedPreferencesProvider);
  }
}
