/*
 * Fills the injected fields of a SendMessageFragment. The static create method passes the
 * base-class injector and four providers to the constructor, which stores them. injectMembers lets
 * the BasePostFragment injector fill the inherited fields first. It then sets the social provider,
 * the Jackson ObjectMapper, FlowUtils and the local timeline manager, asking each provider again
 * on every call. Later, sendMessage uses flowUtils and localTimelineManager, and a successful
 * social login hands socialProvider and objectMapper to the social check routine. Those fields
 * must be set before either path runs.
 */
package com.brivivel.android.app.fragments.create_post;

import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.utils.FlowUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendMessageFragment_MembersInjector implements MembersInjector<SendMessageFragment> {
  private final MembersInjector<BasePostFragment> supertypeInjector;

  private final Provider<SocialProvider> mSocialProvider;

  private final Provider<ObjectMapper> mObjectMapperProvider;

  private final Provider<FlowUtils> mFlowUtilsProvider;

  private final Provider<LocalTimelineManager> mLocalTimelineManagerProvider;

  public SendMessageFragment_MembersInjector(
      MembersInjector<BasePostFragment> supertypeInjector,
      Provider<SocialProvider> mSocialProvider,
      Provider<ObjectMapper> mObjectMapperProvider,
      Provider<FlowUtils> mFlowUtilsProvider,
      Provider<LocalTimelineManager> mLocalTimelineManagerProvider) {
    // These checks run only when Java assertions are enabled; without them a null argument is
    // stored and fails only when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSocialProvider != null;
    this.mSocialProvider = mSocialProvider;
    assert mObjectMapperProvider != null;
    this.mObjectMapperProvider = mObjectMapperProvider;
    assert mFlowUtilsProvider != null;
    this.mFlowUtilsProvider = mFlowUtilsProvider;
    assert mLocalTimelineManagerProvider != null;
    this.mLocalTimelineManagerProvider = mLocalTimelineManagerProvider;
  }

  @Override
  public void injectMembers(SendMessageFragment instance) {
    // A null target is rejected with an explicit message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled before the four fields of this class, matching the order used
    // for EditMessageFragment.
    supertypeInjector.injectMembers(instance);
    instance.socialProvider = mSocialProvider.get();
    instance.objectMapper = mObjectMapperProvider.get();
    instance.flowUtils = mFlowUtilsProvider.get();
    instance.localTimelineManager = mLocalTimelineManagerProvider.get();
  }

  public static MembersInjector<SendMessageFragment> create(
      MembersInjector<BasePostFragment> supertypeInjector,
      Provider<SocialProvider> mSocialProvider,
      Provider<ObjectMapper> mObjectMapperProvider,
      Provider<FlowUtils> mFlowUtilsProvider,
      Provider<LocalTimelineManager> mLocalTimelineManagerProvider) {
    return new SendMessageFragment_MembersInjector(
        supertypeInjector,
        mSocialProvider,
        mObjectMapperProvider,
        mFlowUtilsProvider,
        mLocalTimelineManagerProvider);
  }
}
