// Stand-in for com.androidsocialnetworks.lib.impl.GooglePlusSocialNetwork
// (AndroidSocialNetworks 0.3.x): no registry serves AndroidSocialNetworks. Google+ sign-in is an
// outside service; this network answers locally from the settings brivivel.social.googleplus.*
// (see SocialNetwork).
package com.androidsocialnetworks.lib.impl;

import android.support.v4.app.Fragment;

import com.androidsocialnetworks.lib.SocialNetwork;

public class GooglePlusSocialNetwork extends SocialNetwork {

    public static final int ID = 3;

    public GooglePlusSocialNetwork(Fragment fragment) {
        super(fragment);
    }

    @Override
    public int getID() {
        return ID;
    }

    @Override
    protected String getSettingsName() {
        return "googleplus";
    }

    @Override
    protected String getDisplayName() {
        return "Google+";
    }
}
