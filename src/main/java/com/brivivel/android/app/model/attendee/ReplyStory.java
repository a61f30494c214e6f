package com.brivivel.android.app.model.attendee;

/**
 * An attendee's reply to a post or photo.
 */
public class ReplyStory extends AbstractStory {

    public static final String TYPE = "reply-story";

    public final String type = TYPE;

    @Override
    public EntryType getTimeLineType() {
        return EntryType.REPLY_STORY;
    }
}
