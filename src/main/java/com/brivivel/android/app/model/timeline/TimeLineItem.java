package com.brivivel.android.app.model.timeline;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Date;

/**
 * One row of the timeline. getTimeLineType picks the row's view holder (its ordinal is the
 * adapter's view type), and getTimeStamp orders the rows, newest first.
 */
public interface TimeLineItem {

    String getId();

    @JsonIgnore
    Date getTimeStamp();

    @JsonIgnore
    EntryType getTimeLineType();

    enum EntryType {
        POST,
        PHOTO,
        PHOTO_GROUP,
        LIKE_STORY,
        REPLY_STORY,
        RECENT_ATTENDEES,
        QUICK_POLL_QUESTION,
        QUICK_POLL_THANKS,
        QUICK_POLL_RESULT,
        QUICK_POLL_HIDDEN,
        LOGIN,
        SPONSOR_ADS_SIMPLE,
        SPONSOR_ADS_SESSION,
        SPONSOR_ADS_GALLERY,
        OTHER
    }
}
