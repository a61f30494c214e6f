// Stand-in for com.androidsocialnetworks.lib.impl.TwitterSocialNetwork
// (AndroidSocialNetworks 0.3.x): no registry serves AndroidSocialNetworks. Twitter sign-in is an
// outside service; this network answers locally from the settings brivivel.social.twitter.*
// (see SocialNetwork). The keys given to the constructor are not needed for that.
package com.androidsocialnetworks.lib.impl;

import android.support.v4.app.Fragment;

import com.androidsocialnetworks.lib.SocialNetwork;

public class TwitterSocialNetwork extends SocialNetwork {

    public static final int ID = 1;

    public TwitterSocialNetwork(Fragment fragment, String consumerKey, String consumerSecret) {
        super(fragment);
    }

    @Override
    public int getID() {
        return ID;
    }

    @Override
    protected String getSettingsName() {
        return "twitter";
    }

    @Override
    protected String getDisplayName() {
        return "Twitter";
    }
}
