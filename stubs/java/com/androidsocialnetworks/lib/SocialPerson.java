// Stand-in for com.androidsocialnetworks.lib.SocialPerson (AndroidSocialNetworks 0.3.x): no registry
// serves AndroidSocialNetworks. The signed-in user of a network as the library reports it.
package com.androidsocialnetworks.lib;

public class SocialPerson {

    public String id;
    public String name;
    public String company;
    public String position;
    public String avatarURL;
    public String profileURL;
    public String nickname;

    public SocialPerson() {
    }

    @Override
    public String toString() {
        return "SocialPerson{id='" + id + "', name='" + name + "', company='" + company
                + "', position='" + position + "', avatarURL='" + avatarURL
                + "', profileURL='" + profileURL + "', nickname='" + nickname + "'}";
    }
}
