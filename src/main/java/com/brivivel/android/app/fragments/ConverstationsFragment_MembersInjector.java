/*
 * Fills the dependency fields of a ConverstationsFragment. injectMembers hands the instance to the
 * BaseAppFragment injector first, then sets dataFacade, chatDataset and flowUtils from providers
 * held since construction. Every injection asks each provider again, so whether objects are shared
 * comes from the providers, not from this class.
 */
package com.brivivel.android.app.fragments;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.datasets.ChatReactiveDataset;
import com.brivivel.android.app.utils.FlowUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConverstationsFragment_MembersInjector implements MembersInjector<ConverstationsFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;
  private final Provider<ChatReactiveDataset> mChatReactiveDatasetProvider;
  private final Provider<FlowUtils> mFlowUtilsProvider;

  public ConverstationsFragment_MembersInjector(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<ChatReactiveDataset> mChatReactiveDatasetProvider,
      Provider<FlowUtils> mFlowUtilsProvider) {  
    // Null providers are caught here only with assertions enabled. Otherwise they fail when
    // injectMembers calls get().
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
    assert mChatReactiveDatasetProvider != null;
    this.mChatReactiveDatasetProvider = mChatReactiveDatasetProvider;
    assert mFlowUtilsProvider != null;
    this.mFlowUtilsProvider = mFlowUtilsProvider;
  }

  @Override
  public void injectMembers(ConverstationsFragment instance) {
    // Rejects a null target before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector goes first so that the inherited fields are ready before the subclass
    // fields are assigned.
    supertypeInjector.injectMembers(instance);
    instance.dataFacade = mReactiveDataFacadeProvider.get();
    // chatDataset is taken from its own provider, next to the general dataFacade, so the fragment
    // holds both.
    instance.chatDataset = mChatReactiveDatasetProvider.get();
    instance.flowUtils = mFlowUtilsProvider.get();
  }

  public static MembersInjector<ConverstationsFragment> create(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<ChatReactiveDataset> mChatReactiveDatasetProvider,
      Provider<FlowUtils> mFlowUtilsProvider) {  
      return new ConverstationsFragment_MembersInjector(supertypeInjector, mReactiveDataFacadeProvider, mChatReactiveDatasetProvider, mFlowUtilsProvider);
  }
}
