// Stand-in for com.androidsocialnetworks.lib.listener.OnRequestSocialPersonCompleteListener
// (AndroidSocialNetworks 0.3.x): no registry serves AndroidSocialNetworks.
package com.androidsocialnetworks.lib.listener;

import com.androidsocialnetworks.lib.SocialPerson;
import com.androidsocialnetworks.lib.listener.base.SocialNetworkListener;

/**
 * Receives a network's SocialPerson on success; failures come through onError.
 */
public interface OnRequestSocialPersonCompleteListener extends SocialNetworkListener {
    void onRequestSocialPersonSuccess(int socialNetworkID, SocialPerson socialPerson);
}
