package com.brivivel.android.app.model.briefcase;

/**
 * The last message read in the conversation with a badge. Messages with greater ids (compared as
 * strings) are unread. One entry per conversation.
 */
public class ChatReadBriefcase extends Briefcase<ChatReadBriefcase.ChatReadAttrs> {

    public static final String TYPE = "chat:read";

    public final String type = TYPE;

    public static class ChatReadAttrs {
        /**
         * Id of the last read message.
         */
        public String last;
        /**
         * Badge id of the other party.
         */
        public String badge;
        /**
         * Badge id of the reader.
         */
        public String myBadge;
    }

    public ChatReadBriefcase() {
    }

    public ChatReadBriefcase(String lastMessageId, String badgeId, String myBadgeId) {
        super(TYPE + ":" + badgeId, attrs(lastMessageId, badgeId, myBadgeId), true);
    }

    private static ChatReadAttrs attrs(String lastMessageId, String badgeId, String myBadgeId) {
        ChatReadAttrs attrs = new ChatReadAttrs();
        attrs.last = lastMessageId;
        attrs.badge = badgeId;
        attrs.myBadge = myBadgeId;
        return attrs;
    }
}
