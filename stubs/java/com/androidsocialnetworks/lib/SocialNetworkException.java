// Stand-in for com.androidsocialnetworks.lib.SocialNetworkException (AndroidSocialNetworks 0.3.x):
// no registry serves AndroidSocialNetworks. Unchecked, as in the library.
package com.androidsocialnetworks.lib;

public class SocialNetworkException extends RuntimeException {

    public SocialNetworkException(String detailMessage) {
        super(detailMessage);
    }
}
