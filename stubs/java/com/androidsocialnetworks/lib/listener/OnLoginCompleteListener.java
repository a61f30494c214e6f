// Stand-in for com.androidsocialnetworks.lib.listener.OnLoginCompleteListener
// (AndroidSocialNetworks 0.3.x): no registry serves AndroidSocialNetworks.
package com.androidsocialnetworks.lib.listener;

import com.androidsocialnetworks.lib.listener.base.SocialNetworkListener;

public interface OnLoginCompleteListener extends SocialNetworkListener {
    void onLoginSuccess(int socialNetworkID);
}
