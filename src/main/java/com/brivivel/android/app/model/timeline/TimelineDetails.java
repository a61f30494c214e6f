package com.brivivel.android.app.model.timeline;

import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.timeline.attachment.Attachment;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A post or photo with its whole thread, as content.post.fetchThread and
 * content.photo.fetchThread return it. attrs holds "text" for a post, "title" and "url" for a
 * photo.
 */
public class TimelineDetails {

    public String id;
    public String rev;
    public Attendee owner;
    public Date createdAt;
    public Date updatedAt;
    public Map<String, String> attrs;
    public List<Attachment> attachments;
    public Hidden hidden;
    public boolean isLiked;
    public boolean isReplied;
    public List<Like> likes;
    public List<Reply> replies;

    public static class Like extends TimelineDetails$LikeOrReply {
    }

    public static class Reply extends TimelineDetails$LikeOrReply {
        public String rev;
        public String text;
    }
}
