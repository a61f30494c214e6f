// Stand-in for com.androidsocialnetworks.lib.AccessToken (AndroidSocialNetworks 0.3.x): no registry
// serves AndroidSocialNetworks. The token (and, for OAuth 1 networks, the secret) of a signed-in
// network; the stand-in networks make them locally (see SocialNetwork).
package com.androidsocialnetworks.lib;

public class AccessToken {

    public final String token;
    public final String secret;

    public AccessToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }

    @Override
    public String toString() {
        return "AccessToken{token='" + token + "', secret='" + secret + "'}";
    }
}
