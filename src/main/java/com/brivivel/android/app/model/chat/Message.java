package com.brivivel.android.app.model.chat;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.model.profile.Badge;

import java.util.Date;

/**
 * A chat message (chat.fetch). Ids grow with time and are compared as strings.
 */
public class Message implements Identifiable {

    public String id;
    public Entry entry;

    public static class Entry {
        public String text;
        /**
         * The badge id of the other party of the conversation.
         */
        public String conversation;
        public Date createdAt;
        /**
         * The sender's badge of a message written on this device.
         */
        public Badge from;
        public Badge fromBadge;
        public Badge toBadge;
        public String event;
    }

    @Override
    public String getId() {
        return id;
    }
}
