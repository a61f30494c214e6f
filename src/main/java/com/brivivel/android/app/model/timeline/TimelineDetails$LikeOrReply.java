package com.brivivel.android.app.model.timeline;

import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.attendee.Attendee;

import java.util.Date;

/**
 * What a like and a reply share: who made it and when. A like or reply story carries one as its
 * object.
 */
public class TimelineDetails$LikeOrReply {

    public String id;
    public String ownerId;
    public Attendee owner;
    public Date createdAt;
    public Hidden hidden;
}
