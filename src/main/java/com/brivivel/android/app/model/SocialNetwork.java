package com.brivivel.android.app.model;

/**
 * Networks a profile can be linked to; the names are the keys of Profile.social. The order is
 * used by SocialPanelFragment: values()[1..4] are twitter, facebook, google, linkedin.
 */
public enum SocialNetwork {
    brivivel,
    twitter,
    facebook,
    google,
    linkedin
}
