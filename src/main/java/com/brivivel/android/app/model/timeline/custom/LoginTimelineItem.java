package com.brivivel.android.app.model.timeline.custom;

import com.brivivel.android.app.model.timeline.TimeLineItem;

import java.util.Date;

/**
 * Client-side row inviting a logged-out user to log in, dated when it first appeared.
 */
public class LoginTimelineItem implements TimeLineItem {

    public static final String ID = "login";

    private final Date mDate;

    public LoginTimelineItem(Date date) {
        mDate = date;
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public Date getTimeStamp() {
        return mDate;
    }

    @Override
    public EntryType getTimeLineType() {
        return EntryType.LOGIN;
    }
}
