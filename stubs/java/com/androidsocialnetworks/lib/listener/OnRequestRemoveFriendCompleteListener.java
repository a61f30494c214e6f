// Stand-in for com.androidsocialnetworks.lib.listener.OnRequestRemoveFriendCompleteListener
// (AndroidSocialNetworks 0.3.x): no registry serves AndroidSocialNetworks.
package com.androidsocialnetworks.lib.listener;

import com.androidsocialnetworks.lib.listener.base.SocialNetworkListener;

public interface OnRequestRemoveFriendCompleteListener extends SocialNetworkListener {
    void onRequestRemoveFriendComplete(int socialNetworkID, String userID);
}
