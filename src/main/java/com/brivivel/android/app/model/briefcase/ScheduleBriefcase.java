package com.brivivel.android.app.model.briefcase;

/**
 * A session in my schedule, with its reminder in minutes before the start (0 = no reminder).
 * Removing the session saves the same entry hidden, so there is one entry per event and session.
 */
public class ScheduleBriefcase extends BookmarkableBriefcase<ScheduleBriefcase.ScheduleAttrs> {

    public static final String TYPE = "schedule";

    public final String type = TYPE;

    public static class ScheduleAttrs {
        public String session;
        public int reminder;
        public String event;
    }

    public ScheduleBriefcase() {
    }

    public ScheduleBriefcase(String event, String sessionId, int reminder, boolean shown) {
        super(TYPE + ":" + event + ":" + sessionId, attrs(event, sessionId, reminder), shown);
    }

    private static ScheduleAttrs attrs(String event, String sessionId, int reminder) {
        ScheduleAttrs attrs = new ScheduleAttrs();
        attrs.event = event;
        attrs.session = sessionId;
        attrs.reminder = reminder;
        return attrs;
    }

    @Override
    public String getItemId() {
        return attrs.session;
    }

    @Override
    public String getEvent() {
        return attrs.event;
    }
}
