package com.brivivel.android.app.model.attendee;

/**
 * An attendee's like of a post or photo.
 */
public class LikeStory extends AbstractStory {

    public static final String TYPE = "like-story";

    public final String type = TYPE;

    @Override
    public EntryType getTimeLineType() {
        return EntryType.LIKE_STORY;
    }
}
