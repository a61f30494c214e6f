// Stand-in for com.androidsocialnetworks.lib.listener.base.SocialNetworkListener
// (AndroidSocialNetworks 0.3.x): no registry serves AndroidSocialNetworks. Every request listener
// is told of a failure here.
package com.androidsocialnetworks.lib.listener.base;

public interface SocialNetworkListener {
    void onError(int socialNetworkID, String requestID, String errorMessage, Object data);
}
