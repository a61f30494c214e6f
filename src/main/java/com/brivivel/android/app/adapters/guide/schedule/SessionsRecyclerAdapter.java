package com.brivivel.android.app.adapters.guide.schedule;

import android.content.Context;

import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.widget.controller.SessionReminderController;

/**
 * Sessions of a schedule, usually one day of it: rows show only their times. Day headers are off
 * unless asked for (a filtered list across days).
 */
public class SessionsRecyclerAdapter extends BaseSessionsAdapter {

    public SessionsRecyclerAdapter(Context context, SessionReminderController sessionReminderController) {
        super(context, sessionReminderController, false);
    }

    public void setShowDayHeaders(boolean showDayHeaders) {
        setShowHeadersInternal(showDayHeaders);
    }

    @Override
    protected String formatTime(Session session) {
        return formatTimeRange(session, 0);
    }
}
