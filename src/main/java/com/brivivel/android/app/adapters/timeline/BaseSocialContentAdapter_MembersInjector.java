/*
 * Fills the four public service fields of a BaseSocialContentAdapter from Dagger providers. It
 * first runs the injector of the ListRecyclerViewAdapter supertype. Each injectMembers call asks
 * every provider for a value again, so whether adapters share instances depends on how those
 * providers are scoped. The static create method builds an injector from the same five arguments
 * the constructor takes.
 */
package com.brivivel.android.app.adapters.timeline;

import com.brivivel.android.app.adapters.base.ListRecyclerViewAdapter;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.utils.FlowUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseSocialContentAdapter_MembersInjector implements MembersInjector<BaseSocialContentAdapter> {
  private final MembersInjector<ListRecyclerViewAdapter<TimeLineItem, TimelineViewHolder>> supertypeInjector;
  private final Provider<SocialProvider> mSocialProvider;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;
  private final Provider<FlowUtils> mFlowUtilsProvider;
  private final Provider<LocalTimelineManager> mLocalTimelineManagerProvider;

  public BaseSocialContentAdapter_MembersInjector(
      MembersInjector<ListRecyclerViewAdapter<TimeLineItem, TimelineViewHolder>> supertypeInjector, 
      Provider<SocialProvider> mSocialProvider, 
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider, 
      Provider<FlowUtils> mFlowUtilsProvider, 
      Provider<LocalTimelineManager> mLocalTimelineManagerProvider) {
    // Java assert statements run only when assertions are enabled. Otherwise a null argument is
    // stored as is and surfaces as a NullPointerException when injectMembers uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSocialProvider != null;
    this.mSocialProvider = mSocialProvider;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
    assert mFlowUtilsProvider != null;
    this.mFlowUtilsProvider = mFlowUtilsProvider;
    assert mLocalTimelineManagerProvider != null;
    this.mLocalTimelineManagerProvider = mLocalTimelineManagerProvider;
  }

  @Override
  public void injectMembers(BaseSocialContentAdapter instance) {
    // A null instance is rejected up front, before any field is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype's fields are injected before this class's own four.
    supertypeInjector.injectMembers(instance);
    // get() is called on every injection, so each adapter receives whatever the provider returns
    // at that moment.
    instance.mSocialProvider = mSocialProvider.get();
    instance.mReactiveDataFacade = mReactiveDataFacadeProvider.get();
    instance.mFlowUtils = mFlowUtilsProvider.get();
    instance.mLocalTimelineManager = mLocalTimelineManagerProvider.get();
  }

  public static MembersInjector<BaseSocialContentAdapter> create(
      MembersInjector<ListRecyclerViewAdapter<TimeLineItem, TimelineViewHolder>> supertypeInjector, 
      Provider<SocialProvider> mSocialProvider, 
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider, 
      Provider<FlowUtils> mFlowUtilsProvider, 
      Provider<LocalTimelineManager> mLocalTimelineManagerProvider) {  
    return new BaseSocialContentAdapter_MembersInjector(supertypeInjector, mSocialProvider, mReactiveDataFacadeProvider, mFlowUtilsProvider, mLocalTimelineManagerProvider);
  }
}
