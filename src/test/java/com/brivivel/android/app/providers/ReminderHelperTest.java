/*
 * Checks the reminder path end to end against an in-process StandInServer running in single-event
 * mode. The test pulls the stage config and builds ReminderHelper through its generated factory,
 * handing it the same config provider and briefcase helper. It then marks session s1 in the
 * schedule briefcase and checks that an alarm is set 10 minutes before the session. It fires that
 * alarm's intent into ReminderReceiver to check the notification title. Finally it unmarks the
 * session and waits until no alarm is left.
 */
package com.brivivel.android.app.providers;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.brivivel.android.app.model.briefcase.ScheduleBriefcase;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.receivers.ReminderReceiver;
import com.brivivel.android.standin.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;

import static com.brivivel.android.app.providers.StandInGraph.await;
import static com.brivivel.android.app.providers.StandInGraph.blocking;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * ReminderHelper sets an alarm before each session of my schedule (from the stand-in's
 * single-event config) and ReminderReceiver shows the reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderHelperTest {

    /**
     * Shared by every test in the class: it is started once before the first test and stopped
     * after the last.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Single-event mode is read by the server only while it starts, so it has to be chosen
        // here and not later.
        server = StandInGraph.startSingleEventServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGraph.stopServer(server);
    }

    @Test
    public void remindsBeforeAScheduledSessionAndCancelsWhenItIsRemoved() {
        final StandInGraph graph = new StandInGraph();
        final SharedPreferences appPrefs = graph.prefs("storate_demo");
        final HoustonProvider houston = graph.houstonProvider(graph.restClient(), graph.prefs("storate_demo_null"));
        final BriefcaseHelper briefcases = graph.briefcaseHelper(appPrefs, graph.socialProvider(appPrefs));
        final String stage = "s_" + StandInGraph.APP_ID;
        // The config has to be pulled and cached before the reminders are computed; the helper
        // built below is handed this same provider.
        blocking(houston.pullAndCache());
        // Each lambda is a javax.inject Provider, so the helper gets its dependencies as the app
        // component would supply them, without a Dagger component.
        final ReminderHelper reminders = ReminderHelper_Factory.create(ReminderHelper_MembersInjector.create(
                () -> houston, () -> briefcases, () -> graph.context, () -> stage, () -> StandInGraph.APP_ID)).get();
        final ShadowAlarmManager alarms = shadowOf((AlarmManager) graph.context.getSystemService(Context.ALARM_SERVICE));

        // the seed's opening keynote: 9:00 in the schedule's zone, 14 days from now; 10 minutes before
        briefcases.saveLocal(new ScheduleBriefcase(stage, "s1", 10, true));
        reminders.updateReminderNotifications();
        // Runs the main looper until an alarm appears; peekNextScheduledAlarm gives null while
        // none is set, which keeps await polling.
        final ShadowAlarmManager.ScheduledAlarm alarm = await(alarms::peekNextScheduledAlarm);
        // The session starts at 09:00 Lisbon time on today's UTC date plus 14 days. With the
        // 10-minute lead saved above, the expected trigger is 08:50 Lisbon time that same day, in
        // epoch milliseconds.
        final ZonedDateTime start = ZonedDateTime.of(LocalDate.now(ZoneOffset.UTC).plusDays(14).atTime(9, 0), ZoneId.of("Europe/Lisbon"));
        assertEquals(start.minusMinutes(10).toInstant().toEpochMilli(), alarm.triggerAtTime);

        // Delivers the alarm's saved PendingIntent straight to the receiver instead of letting
        // time pass, so the notification can be checked at once.
        new ReminderReceiver().onReceive(graph.context, shadowOf(alarm.operation).getSavedIntent());
        final Notification shown = shadowOf((NotificationManager) graph.context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Opening keynote", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // taken out of my schedule: the alarm goes
        briefcases.saveLocal(new ScheduleBriefcase(stage, "s1", 10, false));
        reminders.updateReminderNotifications();
        // The probe gives null while any alarm is still scheduled, so await keeps looping until
        // the alarm is cancelled, or fails after 20 seconds.
        await(() -> alarms.getScheduledAlarms().isEmpty() ? true : null);
    }
}
