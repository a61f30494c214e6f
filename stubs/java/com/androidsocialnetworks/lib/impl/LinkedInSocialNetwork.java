// Stand-in for com.androidsocialnetworks.lib.impl.LinkedInSocialNetwork
// (AndroidSocialNetworks 0.3.x): no registry serves AndroidSocialNetworks. LinkedIn sign-in is an
// outside service; this network answers locally from the settings brivivel.social.linkedin.*
// (see SocialNetwork). The keys given to the constructor are not needed for that.
package com.androidsocialnetworks.lib.impl;

import android.support.v4.app.Fragment;

import com.androidsocialnetworks.lib.SocialNetwork;

public class LinkedInSocialNetwork extends SocialNetwork {

    public static final int ID = 2;

    public LinkedInSocialNetwork(Fragment fragment, String consumerKey, String consumerSecret, String permissions) {
        super(fragment);
    }

    @Override
    public int getID() {
        return ID;
    }

    @Override
    protected String getSettingsName() {
        return "linkedin";
    }

    @Override
    protected String getDisplayName() {
        return "LinkedIn";
    }
}
