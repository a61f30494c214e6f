/*
 * Keeps alarm reminders in step with the user's saved schedule items. updateReminderNotifications
 * takes the first application config and the first briefcase list. It pairs each schedule
 * briefcase for the configured event with its session and that schedule's time zone. It then
 * cancels or sets an alarm through ReminderReceiver. The injected fields must be filled, by
 * ReminderHelper_MembersInjector, before the method is called.
 */
package com.brivivel.android.app.providers;

import android.content.Context;
import android.util.Pair;

import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.annotations.BriefcaseEventId;
import com.brivivel.android.app.model.briefcase.ScheduleBriefcase;
import com.brivivel.android.app.model.config.ConfigDetails;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.receivers.ReminderReceiver;
import com.brivivel.android.app.utils.Utils;

import javax.inject.Inject;

import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func2;
import rx.internal.util.UtilityFunctions;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ReminderHelper {

    @Inject
    HoustonProvider houstonProvider;
    @Inject
    BriefcaseHelper briefcaseHelper;
    @Inject
    Context context;
    /**
     * Only briefcases whose event equals this id are synced; the others are ignored by the filter
     * below.
     */
    @BriefcaseEventId
    @Inject
    String briefcaseEventId;
    /**
     * Compared with each briefcase's event, so that the app's own event is sent to
     * ReminderReceiver as null.
     */
    @AppId
    @Inject
    String appId;

    /**
     * Returns the live subscription so the caller can stop the sync; errors are logged and end the
     * stream without being rethrown.
     */
    public Subscription updateReminderNotifications() {

        /**
         * Search for a session using its session id in all {@link ScheduleFeature}'s and return a pair.
         * Returns null if no such session exists
         * Returns <Session, TimeZone>
         */
        Func2<ConfigDetails, String, Pair> getScheduleSession = (config, sessionId) -> {
            // The search stops at the first session whose id matches, so duplicate ids in later
            // features or days are never reached.
            for (ScheduleFeature scheduleFeature : config.getFeaturesByClass(ScheduleFeature.class)) {
                if (scheduleFeature.days != null) {
                    for (Day day : scheduleFeature.days) {
                        for (Session session : day.sessions) {
                            if (session.id.equals(sessionId)) {
                                // UTC is the fallback handed to Utils.nullSafe for when the
                                // schedule's own zone cannot be resolved.
                                ZoneId timezone= Utils.nullSafe(()->ZoneId.of(scheduleFeature.settings.timeZone),ZoneId.of("UTC"));
                                return Pair.create(session, timezone);
                            }
                        }
                    }
                }
            }
            return null;
        };

        // Cold stream: it reads the briefcases only when subscribed inside flatMap below, and
        // first() limits it to one snapshot of the list.
        Observable<ScheduleBriefcase> scheduleObservable = briefcaseHelper.getBriefcaseObservable()
                .first()
                .flatMapIterable(UtilityFunctions.identity())
                .ofType(ScheduleBriefcase.class)
                .filter(briefcase -> briefcase.getEvent().equals(briefcaseEventId));

        // first() makes the sync run once for the current config instead of on every later config
        // change.
        return houstonProvider.getApplicationConfig()
                .first()
                .observeOn(Schedulers.io())
                .flatMap(config -> scheduleObservable
                        .map(briefcase -> Pair.create(getScheduleSession.call(config.data, briefcase.getItemId()), briefcase))
                )
                .filter(pair -> pair.first != null)
                .subscribe(pairPair -> {

                    //get session pair
                    Pair<Session, ZoneId> sessionPair = pairPair.first;
                    Session session = sessionPair.first;
                    ZoneId timeZone = sessionPair.second;

                    // The session's start time is read as a time in the schedule's zone, not the
                    // device's zone.
                    ZonedDateTime sessionTime = ZonedDateTime.of(session.startTime, timeZone);
                    ScheduleBriefcase briefcase = pairPair.second;

                    //zero means no reminder
                    if (briefcase.isBriefcaseHidden() || briefcase.attrs.reminder == 0) {
                        // Alarms are keyed by the briefcase id, so the cancel removes the alarm
                        // set earlier for this same briefcase.
                        ReminderReceiver.cancel(context, briefcase.id);
                        Timber.d("reminder canceled for session %s", briefcase.getItemId());
                    } else {
                        String sessionName = session.title;
                        // With appId "A", an event of "A" is passed as null, while an event of "B"
                        // is passed as "B".
                        String rpcBriefcaseEventId = appId.equals(briefcase.attrs.event) ? null : briefcase.attrs.event;
                        ReminderReceiver.setAlarm(context, appId, rpcBriefcaseEventId, session.id, sessionName, sessionTime, briefcase.attrs.reminder);
                        Timber.d("reminder created for session %s", briefcase.getItemId());
                    }
                }, error -> Timber.e(error, "Error while updating reminders"));
    }
}
