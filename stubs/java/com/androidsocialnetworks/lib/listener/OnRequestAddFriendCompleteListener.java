// Stand-in for com.androidsocialnetworks.lib.listener.OnRequestAddFriendCompleteListener
// (AndroidSocialNetworks 0.3.x): no registry serves AndroidSocialNetworks.
package com.androidsocialnetworks.lib.listener;

import com.androidsocialnetworks.lib.listener.base.SocialNetworkListener;

public interface OnRequestAddFriendCompleteListener extends SocialNetworkListener {
    void onRequestAddFriendComplete(int socialNetworkID, String userID);
}
