/*
 * Sets the two package-private dependency fields of an existing ChatController, socialProvider and
 * chatReactiveDataset, from their providers, and throws NullPointerException for a null target.
 */
package com.brivivel.android.app.providers;

import com.brivivel.android.app.providers.datasets.ChatReactiveDataset;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatController_MembersInjector implements
    MembersInjector<ChatController> {
  private final Provider<SocialProvider> mSocialProvider;
  private final Provider<ChatReactiveDataset> mChatReactiveDatasetProvider;

  public ChatController_MembersInjector(Provider<SocialProvider> mSocialProvider,
      Provider<ChatReactiveDataset> mChatReactiveDatasetProvider) {  
    // These asserts run only when Java assertions are enabled.
    assert mSocialProvider != null;
    this.mSocialProvider = mSocialProvider;
    assert mChatReactiveDatasetProvider != null;
    this.mChatReactiveDatasetProvider = mChatReactiveDatasetProvider;
  }

  @Override
  public void injectMembers(ChatController instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks both providers again, so whether controllers share these objects depends
    // on how the providers are scoped.
    instance.socialProvider = mSocialProvider.get();
    instance.chatReactiveDataset = mChatReactiveDatasetProvider.get();
  }

  public static MembersInjector<ChatController> create(
      Provider<SocialProvider> mSocialProvider, 
      Provider<ChatReactiveDataset> mChatReactiveDatasetProvider) {  
    return new ChatController_MembersInjector(mSocialProvider, mChatReactiveDatasetProvider);
  }
}
