package com.brivivel.android.app.model.attendee;

/**
 * A mention of the current attendee in a post or photo. It is shown in the notification center
 * only, so it has no timeline row of its own.
 */
public class MentionStory extends AbstractStory {

    public static final String TYPE = "mention-story";

    public final String type = TYPE;

    @Override
    public EntryType getTimeLineType() {
        return EntryType.OTHER;
    }
}
