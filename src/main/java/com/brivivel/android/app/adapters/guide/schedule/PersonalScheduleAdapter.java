package com.brivivel.android.app.adapters.guide.schedule;

import android.content.Context;
import android.text.format.DateUtils;

import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.widget.controller.SessionReminderController;

/**
 * Sessions picked by the user or linked to one item (a speaker, a search), spanning several days:
 * day headers are on by default, and each row's time also names its day, so the rows read right
 * when the headers are off.
 */
public class PersonalScheduleAdapter extends BaseSessionsAdapter {

    public PersonalScheduleAdapter(Context context, SessionReminderController sessionReminderController) {
        super(context, sessionReminderController, true);
    }

    public void setShowHeaders(boolean showHeaders) {
        setShowHeadersInternal(showHeaders);
    }

    @Override
    protected String formatTime(Session session) {
        return formatTimeRange(session, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
    }
}
