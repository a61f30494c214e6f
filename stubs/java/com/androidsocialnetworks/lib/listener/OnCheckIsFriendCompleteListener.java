// Stand-in for com.androidsocialnetworks.lib.listener.OnCheckIsFriendCompleteListener
// (AndroidSocialNetworks 0.3.x): no registry serves AndroidSocialNetworks.
package com.androidsocialnetworks.lib.listener;

import com.androidsocialnetworks.lib.listener.base.SocialNetworkListener;

public interface OnCheckIsFriendCompleteListener extends SocialNetworkListener {
    void onCheckIsFriendComplete(int socialNetworkID, String userID, boolean isFriend);
}
