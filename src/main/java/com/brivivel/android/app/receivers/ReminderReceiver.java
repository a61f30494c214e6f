package com.brivivel.android.app.receivers;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.brivivel.conf4t1583.R;

import org.threeten.bp.ZonedDateTime;

/**
 * Session reminders: an alarm per schedule entry, set a number of minutes before the session
 * starts; when it goes off, a notification names the session and opens the app.
 */
public class ReminderReceiver extends BroadcastReceiver {

    private static final String EXTRA_SESSION_NAME = "sessionName";
    private static final String EXTRA_MINUTES = "minutes";

    @Override
    public void onReceive(Context context, Intent intent) {
        final int minutes = intent.getIntExtra(EXTRA_MINUTES, 0);
        final Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(intent.getStringExtra(EXTRA_SESSION_NAME))
                .setContentText(context.getString(R.string.session_starts_in_minutes, minutes))
                .setAutoCancel(true);
        if (open != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(intent.getData().toString().hashCode(), builder.build());
    }

    /**
     * Sets (or moves) the alarm of the schedule entry "schedule:&lt;event&gt;:&lt;session&gt;",
     * the event being the app itself when eventId is null. A start already past sets nothing.
     */
    public static void setAlarm(Context context, String appId, String eventId, String sessionId,
                                String sessionName, ZonedDateTime sessionTime, int reminderMinutes) {
        final String key = "schedule:" + (eventId != null ? eventId : appId) + ":" + sessionId;
        final long at = sessionTime.minusMinutes(reminderMinutes).toInstant().toEpochMilli();
        if (at <= System.currentTimeMillis()) {
            cancel(context, key);
            return;
        }
        final Intent intent = intent(context, key)
                .putExtra(EXTRA_SESSION_NAME, sessionName)
                .putExtra(EXTRA_MINUTES, reminderMinutes);
        alarmManager(context).set(AlarmManager.RTC_WAKEUP, at,
                PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Cancels the alarm of a schedule entry, by the entry's id.
     */
    public static void cancel(Context context, String briefcaseId) {
        final PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent(context, briefcaseId), PendingIntent.FLAG_NO_CREATE);
        if (pending != null) {
            alarmManager(context).cancel(pending);
            pending.cancel();
        }
    }

    private static Intent intent(Context context, String key) {
        return new Intent(context, ReminderReceiver.class).setData(Uri.parse("reminder:" + Uri.encode(key)));
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
}
