package com.brivivel.android.app.model.features.items;

/**
 * A staff member (type "member"): shown and bookmarked like a speaker.
 */
public class Member extends Speaker {

    public Member() {
        type = "member";
    }
}
