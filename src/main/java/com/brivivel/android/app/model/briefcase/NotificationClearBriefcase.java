package com.brivivel.android.app.model.briefcase;

/**
 * The notifications of an event were cleared up to a notification: those with ids up to version
 * (compared as strings) are no longer shown. The id is "nc:clear:" followed by the event id.
 */
public class NotificationClearBriefcase extends Briefcase<NotificationClearBriefcase.NotificationClearAttrs> {

    public static final String TYPE = "nc:clear";

    public final String type = TYPE;

    public static class NotificationClearAttrs {
        public String version;
        public String event;
    }

    public NotificationClearBriefcase() {
    }

    public NotificationClearBriefcase(String event, String lastNotificationId) {
        super(TYPE + ":" + event, attrs(event, lastNotificationId), true);
    }

    private static NotificationClearAttrs attrs(String event, String lastNotificationId) {
        NotificationClearAttrs attrs = new NotificationClearAttrs();
        attrs.event = event;
        attrs.version = lastNotificationId;
        return attrs;
    }
}
