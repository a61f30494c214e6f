// Stand-in for com.androidsocialnetworks.lib.impl.FacebookSocialNetwork
// (AndroidSocialNetworks 0.3.x): no registry serves AndroidSocialNetworks. Facebook sign-in is an
// outside service; this network answers locally from the settings brivivel.social.facebook.*
// (see SocialNetwork).
package com.androidsocialnetworks.lib.impl;

import android.support.v4.app.Fragment;

import com.androidsocialnetworks.lib.SocialNetwork;

public class FacebookSocialNetwork extends SocialNetwork {

    public static final int ID = 4;

    public FacebookSocialNetwork(Fragment fragment) {
        super(fragment);
    }

    @Override
    public int getID() {
        return ID;
    }

    @Override
    protected String getSettingsName() {
        return "facebook";
    }

    @Override
    protected String getDisplayName() {
        return "Facebook";
    }
}
