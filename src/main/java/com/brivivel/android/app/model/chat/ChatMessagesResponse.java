package com.brivivel.android.app.model.chat;

import com.brivivel.android.app.data.Streamable;

import java.util.ArrayList;
import java.util.List;

/**
 * One chunk of chat.fetch: the messages and the cursor of the next chunk ("0" after the last).
 */
public class ChatMessagesResponse implements Streamable<Message> {

    public List<Message> items;
    public String cursor;

    /**
     * An answer with no messages that ends the stream.
     */
    public static ChatMessagesResponse empty() {
        ChatMessagesResponse response = new ChatMessagesResponse();
        response.items = new ArrayList<>();
        response.cursor = "0";
        return response;
    }

    @Override
    public String getCursor() {
        return cursor;
    }

    @Override
    public List<Message> getItems() {
        return items != null ? items : new ArrayList<Message>();
    }
}
