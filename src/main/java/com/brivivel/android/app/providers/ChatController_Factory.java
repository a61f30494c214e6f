/*
 * Dagger factory for ChatController: each get builds a new controller with the no-argument
 * constructor, then runs the members injector to set its social provider and dataset. setData is
 * not called here, so callers must supply the conversation data afterwards.
 */
package com.brivivel.android.app.providers;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ChatController_Factory implements Factory<ChatController> {
  private final MembersInjector<ChatController> membersInjector;

  public ChatController_Factory(MembersInjector<ChatController> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ChatController get() {  
    ChatController instance = new ChatController();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ChatController> create(
      MembersInjector<ChatController> membersInjector) {  
    return new ChatController_Factory(membersInjector);
  }
}
