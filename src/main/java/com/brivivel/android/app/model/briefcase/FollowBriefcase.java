package com.brivivel.android.app.model.briefcase;

/**
 * A bookmark of an attendee's profile or a guide item. Un-bookmarking saves the same entry
 * hidden, so there is one entry per event and item.
 */
public class FollowBriefcase extends BookmarkableBriefcase<FollowBriefcase.FollowAttrs> {

    public static final String TYPE = "follow";

    public final String type = TYPE;

    public enum FollowType {
        profile, exhibitor, mapPlace, speaker, sponsor
    }

    public static class FollowAttrs {
        public String targetId;
        public FollowType type;
        public String event;
    }

    public FollowBriefcase() {
    }

    public FollowBriefcase(String event, String targetId, FollowType type, boolean shown) {
        super(TYPE + ":" + event + ":" + targetId, attrs(event, targetId, type), shown);
    }

    private static FollowAttrs attrs(String event, String targetId, FollowType type) {
        FollowAttrs attrs = new FollowAttrs();
        attrs.event = event;
        attrs.targetId = targetId;
        attrs.type = type;
        return attrs;
    }

    @Override
    public String getItemId() {
        return attrs.targetId;
    }

    @Override
    public String getEvent() {
        return attrs.event;
    }
}
