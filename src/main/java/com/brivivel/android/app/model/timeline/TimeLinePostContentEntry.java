/*
 * Holds a text post's content; it writes "type":"post" when serialized, and its defaultImpl lets
 * JSON without a "type" property still read as this class.
 */
package com.brivivel.android.app.model.timeline;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * The content of a text post; attrs.text is the message.
 */
@JsonTypeName("post")
@JsonTypeInfo(defaultImpl = TimeLinePostContentEntry.class, use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY, property = "type")
public class TimeLinePostContentEntry extends AbstractTimeLineContentEntry {

    /**
     * Stays null when the JSON carries no attrs object.
     */
    public PostAttrs attrs;

    public static class PostAttrs {
        public String text;
    }
}
