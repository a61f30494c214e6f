package com.brivivel.android.app.model.briefcase;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * The conversation with a badge was cleared up to a message: messages with ids up to version
 * (compared as strings) are no longer shown. One entry per conversation.
 */
public class ChatClearBriefcase extends Briefcase<ChatClearBriefcase.ChatClearAttrs> {

    public static final String TYPE = "chat:clear";

    public final String type = TYPE;

    public static class ChatClearAttrs {
        /**
         * Id of the last cleared message.
         */
        public String version;
        /**
         * Badge id of the other party.
         */
        public String badge;
        /**
         * Badge id of the one who cleared.
         */
        public String myBadge;
    }

    public ChatClearBriefcase() {
    }

    public ChatClearBriefcase(String badgeId, String lastMessageId, String myBadgeId) {
        super(TYPE + ":" + badgeId, attrs(badgeId, lastMessageId, myBadgeId), true);
    }

    private static ChatClearAttrs attrs(String badgeId, String lastMessageId, String myBadgeId) {
        ChatClearAttrs attrs = new ChatClearAttrs();
        attrs.badge = badgeId;
        attrs.version = lastMessageId;
        attrs.myBadge = myBadgeId;
        return attrs;
    }

    @JsonIgnore
    public String getBadgeId() {
        return attrs.badge;
    }
}
