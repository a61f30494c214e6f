/*
 * Fills the dependency fields of a ChatFragment. It runs the BaseAppFragment injector first, then
 * assigns a data facade, a chat controller, an event id String, a metadata helper and a Boolean
 * from six providers fixed at construction. The String and Boolean come through plain typed
 * providers, so the bindings they use are chosen wherever this injector is built, not here.
 */
package com.brivivel.android.app.fragments;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ChatController;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppMetadataHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatFragment_MembersInjector implements MembersInjector<ChatFragment> {
  private final MembersInjector<BaseAppFragment> supertypeInjector;
  private final Provider<ReactiveDataFacade> mReactiveDataFacadeProvider;
  private final Provider<ChatController> mChatControllerProvider;
  /**
   * Supplies the value assigned to the fragment's eventId. Because the type is plain String,
   * nothing here tells it apart from any other String binding.
   */
  private final Provider<String> mEventIdProvider;
  private final Provider<AppMetadataHelper> mAppMetadataHelperProvider;
  /**
   * Its result goes to the fragment's single field on every injection.
   */
  private final Provider<Boolean> isSingleProvider;

  public ChatFragment_MembersInjector(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<ChatController> mChatControllerProvider,
      Provider<String> mEventIdProvider,
      Provider<AppMetadataHelper> mAppMetadataHelperProvider,
      Provider<Boolean> isSingleProvider) {  
    // Each check rejects a null argument only when assertions are enabled; otherwise a null is
    // stored and fails at its get() call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mReactiveDataFacadeProvider != null;
    this.mReactiveDataFacadeProvider = mReactiveDataFacadeProvider;
    assert mChatControllerProvider != null;
    this.mChatControllerProvider = mChatControllerProvider;
    assert mEventIdProvider != null;
    this.mEventIdProvider = mEventIdProvider;
    assert mAppMetadataHelperProvider != null;
    this.mAppMetadataHelperProvider = mAppMetadataHelperProvider;
    assert isSingleProvider != null;
    this.isSingleProvider = isSingleProvider;
  }

  @Override
  public void injectMembers(ChatFragment instance) {
    // A null fragment throws NullPointerException at once, before the parent injector or any
    // provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent injector runs first on the same instance, so base-class fields exist before the
    // chat-specific ones.
    supertypeInjector.injectMembers(instance);
    instance.dataFacade = mReactiveDataFacadeProvider.get();
    instance.chatController = mChatControllerProvider.get();
    instance.eventId = mEventIdProvider.get();
    instance.metadataHelper = mAppMetadataHelperProvider.get();
    instance.single = isSingleProvider.get();
  }

  public static MembersInjector<ChatFragment> create(
      MembersInjector<BaseAppFragment> supertypeInjector,
      Provider<ReactiveDataFacade> mReactiveDataFacadeProvider,
      Provider<ChatController> mChatControllerProvider,
      Provider<String> mEventIdProvider,
      Provider<AppMetadataHelper> mAppMetadataHelperProvider,
      Provider<Boolean> isSingleProvider) {  
      // Arguments pass through in constructor order. Two of them are single-type providers
      // (String, Boolean), so swapping providers of the same type elsewhere would still compile.
      return new ChatFragment_MembersInjector(supertypeInjector, mReactiveDataFacadeProvider, mChatControllerProvider, mEventIdProvider, mAppMetadataHelperProvider, isSingleProvider);
  }
}
