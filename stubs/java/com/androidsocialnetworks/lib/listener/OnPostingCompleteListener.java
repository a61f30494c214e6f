// Stand-in for com.androidsocialnetworks.lib.listener.OnPostingCompleteListener
// (AndroidSocialNetworks 0.3.x): no registry serves AndroidSocialNetworks.
package com.androidsocialnetworks.lib.listener;

import com.androidsocialnetworks.lib.listener.base.SocialNetworkListener;

public interface OnPostingCompleteListener extends SocialNetworkListener {
    void onPostSuccessfully(int socialNetworkID);
}
