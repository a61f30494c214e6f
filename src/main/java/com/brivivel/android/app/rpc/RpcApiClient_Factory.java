package com.brivivel.android.app.rpc;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class RpcApiClient_Factory implements Factory<RpcApiClient> {
  private final MembersInjector<RpcApiClient> membersInjector;

  public RpcApiClient_Factory(MembersInjector<RpcApiClient> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public RpcApiClient get() {  
    // The http client and mapper are injected after construction; every get() builds a new client.
    RpcApiClient instance = new RpcApiClient();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RpcApiClient> create(MembersInjector<RpcApiClient> membersInjector) {  
    return new RpcApiClient_Factory(membersInjector);
  }
}
