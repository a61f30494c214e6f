/*
 * Shows the notification list in the right drawer and keeps the toolbar mark in step with it.
 * onViewCreated combines the notification stream with a map from event id to event card. On each
 * emission it regroups the list by event, hands it to the adapter and records the newest id in
 * mNewestId. onNotificationCenterOpened stores that id in a local briefcase, and
 * updateNewNotificationsMark compares the two. Ids are compared as strings, so "newer" means later
 * in lexicographic order.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.adapters.NotificationsAdapter;
import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.PhotoDetailsFragment;
import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.attendee.AbstractStory;
import com.brivivel.android.app.model.briefcase.NotificationReadBriefcase;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.model.notifications.Announcement;
import com.brivivel.android.app.model.notifications.Notification;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentEntry;
import com.brivivel.android.app.model.timeline.TimeLinePhotoContentEntry;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.ReminderHelper;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.conf4t1583.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import timber.log.Timber;

/**
 * The right drawer: announcements and the likes, replies and mentions of my content, under a
 * header per event (which can clear its notifications). The toolbar bell shows a mark while some
 * notification is newer than the last one seen here.
 */
public class NotificationCenterFragment extends BaseAppFragment implements AppStageInjectable {

    /**
     * Id of the briefcase remembering the newest notification seen; its attrs hold it under
     * {@link #READ_VERSION}.
     */
    private static final String READ_BRIEFCASE_ID = NotificationReadBriefcase.TYPE;
    private static final String READ_VERSION = "version";

    /**
     * The injected fields are filled by injectMembers. onCreate already reads appMetadataHelper
     * and briefcaseHelper, so injection has to happen before onCreate.
     */
    @Inject
    ReactiveDataFacade dataFacade;

    @Inject
    @AppId
    String appId;

    @Inject
    ReminderHelper reminderHelper;

    @Inject
    BriefcaseHelper briefcaseHelper;

    @Inject
    AppMetadataHelper appMetadataHelper;

    SwipeRefreshLayout swipeRefreshLayout;
    StickyListHeadersListView listView;
    TextView emptyTextView;

    private NotificationsAdapter mAdapter;

    /**
     * Id of the newest notification shown, null while there is none.
     */
    private String mNewestId;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_notification_center;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created once per fragment, so it outlives view recreation; onViewCreated
        // attaches it to each new list.
        mAdapter = new NotificationsAdapter(getActivity(), appMetadataHelper, briefcaseHelper);
        // Starts a fetch when the fragment is created. The subscription goes to RxUtils.nop and is
        // kept until the fragment is destroyed.
        addUntilDestroy(dataFacade.updateNotifications().subscribe(RxUtils.nop()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView.setAdapter(mAdapter);
        listView.setEmptyView(emptyTextView);
        // Every list item is cast to Notification. onNotificationClick ignores any kind other than
        // stories and announcements.
        listView.setOnItemClickListener((parent, itemView, position, id) ->
                onNotificationClick((Notification) listView.getItemAtPosition(position)));

        // Builds the event-id-to-card lookup for the adapter. Tuples with a null first are
        // skipped, and a later tuple with the same id replaces the earlier card.
        Observable<Map<String, EventCard>> eventCards = dataFacade.getEventTuplesListUpdates()
                .map(tuples -> {
                    Map<String, EventCard> cards = new HashMap<>();
                    for (ReactiveDataFacade.EventCardTuple tuple : Utils.emptyIfNull(tuples)) {
                        if (tuple.first != null) {
                            cards.put(tuple.first.id, tuple.second);
                        }
                    }
                    return cards;
                })
                .onErrorReturn(error -> Collections.<String, EventCard>emptyMap())
                .startWith(Collections.<String, EventCard>emptyMap());

        // combineLatest runs the subscriber again whenever either stream emits, each time with the
        // latest value of both.
        addUntilDestroyView(Observable.combineLatest(dataFacade.getNotifications(), eventCards, Pair::create)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    List<Notification> notifications = groupedByEvent(pair.first);
                    mAdapter.swap(notifications, pair.second);
                    // The newest id is taken from the regrouped list, which has no null elements,
                    // because newestId does not check for them.
                    mNewestId = newestId(notifications);
                    swipeRefreshLayout.setRefreshing(false);
                    // The mark is re-evaluated after every new list, so newly arrived
                    // notifications light it even while the drawer is closed.
                    updateNewNotificationsMark();
                }, error -> {
                    Timber.e(error, "can not show notifications");
                    swipeRefreshLayout.setRefreshing(false);
                }));

        // materialize turns completion or an error into an ordinary item, and first keeps the
        // earliest one. The spinner therefore stops on the first value, completion or failure
        // alike, and the subscriber never receives an error.
        swipeRefreshLayout.setOnRefreshListener(() -> addUntilDestroyView(
                dataFacade.updateNotifications()
                        .observeOn(AndroidSchedulers.mainThread())
                        .materialize()
                        .first()
                        .subscribe(notification -> swipeRefreshLayout.setRefreshing(false))));
        swipeRefreshLayout.setColorSchemeResources(
                R.color.appearance_light_blue,
                R.color.appearance_green,
                R.color.appearance_yellow,
                R.color.appearance_red);
    }

    /**
     * Called once the right drawer is fully open: fetches what is new, marks everything shown as
     * seen and brings the session reminders up to date.
     */
    public void onNotificationCenterOpened() {
        addUntilDestroy(dataFacade.updateNotifications().subscribe(RxUtils.nop()));
        addUntilDestroy(reminderHelper.updateReminderNotifications());
        // A record is saved only when something is shown and its id differs from the stored one.
        // For example, with "a9" stored and "b1" newest, it writes a record with id
        // READ_BRIEFCASE_ID holding "b1".
        if (mNewestId != null && !mNewestId.equals(readVersion())) {
            NotificationReadBriefcase read = new NotificationReadBriefcase();
            read.id = READ_BRIEFCASE_ID;
            read.rev = "";
            // The timestamp is in whole seconds.
            read.timestamp = System.currentTimeMillis() / 1000L;
            read.attrs = new HashMap<>();
            read.attrs.put(READ_VERSION, mNewestId);
            briefcaseHelper.saveLocal(read);
        }
        // Runs after the save, so the mark reflects the id just stored.
        updateNewNotificationsMark();
    }

    private void onNotificationClick(Notification notification) {
        // A story whose target cannot be opened does nothing. An announcement shows its entry
        // text, read through Utils.nullSafe, in an alert titled with the app name.
        if (notification instanceof AbstractStory) {
            Intent intent = handleAbstractStoryClick(getActivity(), (AbstractStory) notification, appId);
            if (intent != null) {
                startActivity(intent);
            }
        } else if (notification instanceof Announcement) {
            Announcement announcement = (Announcement) notification;
            Utils.showAlert(getActivity(), appMetadataHelper.getApplicationName(),
                    Utils.nullSafe(() -> announcement.entry.text));
        }
    }

    /**
     * The screen a like, reply or mention story leads to: the photo full screen or the post with
     * its comments; null when the story names no content.
     */
    public static Intent handleAbstractStoryClick(Context context, AbstractStory story, String appId) {
        AbstractTimeLineContentEntry target = Utils.nullSafe(() -> story.entry.target);
        // Without a target id there is nothing to open, so the caller gets null and starts
        // nothing.
        if (target == null || target.id == null) {
            return null;
        }
        // A photo opens full screen as a one-element id array at position 0. Every other content
        // type opens as post details.
        if (target instanceof TimeLinePhotoContentEntry) {
            return FullScreenActivity.intent(context, appId, story.event,
                    PhotoDetailsFragment.newInstance(new String[]{target.id}, 0));
        }
        return ModalEventActivity.intent(context, appId, story.event,
                PostDetailsFragment.newInstance(target.id, false));
    }

    /**
     * The notifications with those of one event next to each other (events in the order of their
     * newest notification), so that each event gets one header.
     */
    private static List<Notification> groupedByEvent(List<Notification> notifications) {
        // The LinkedHashMap keeps events in the order their first notification appears, and each
        // event keeps its notifications in input order. For example, [A1, B1, A2] becomes [A1, A2,
        // B1]. Notifications whose event is null share one group.
        Map<String, List<Notification>> byEvent = new LinkedHashMap<>();
        for (Notification notification : Utils.emptyIfNull(notifications)) {
            if (notification == null) {
                continue;
            }
            List<Notification> ofEvent = byEvent.get(notification.getEvent());
            if (ofEvent == null) {
                ofEvent = new ArrayList<>();
                byEvent.put(notification.getEvent(), ofEvent);
            }
            ofEvent.add(notification);
        }
        List<Notification> result = new ArrayList<>();
        for (List<Notification> ofEvent : byEvent.values()) {
            result.addAll(ofEvent);
        }
        return result;
    }

    /**
     * Returns the lexicographic maximum of the non-null ids, or null when there are none. For ids
     * "5" and "12" it returns "5", because strings compare character by character.
     */
    private static String newestId(List<Notification> notifications) {
        String newest = null;
        for (Notification notification : notifications) {
            String id = notification.getId();
            if (id != null && (newest == null || newest.compareTo(id) < 0)) {
                newest = id;
            }
        }
        return newest;
    }

    private String readVersion() {
        // Uses the first briefcase that has the read id and non-null attrs. The stored value is
        // turned into text with toString.
        for (NotificationReadBriefcase read : briefcaseHelper.getBriefcasesByType(NotificationReadBriefcase.class)) {
            if (READ_BRIEFCASE_ID.equals(read.id) && read.attrs != null) {
                Object version = read.attrs.get(READ_VERSION);
                return version == null ? null : version.toString();
            }
        }
        return null;
    }

    private void updateNewNotificationsMark() {
        // Without a base activity there is no toolbar to mark, so the call does nothing.
        if (getBaseActivity() == null) {
            return;
        }
        String read = readVersion();
        // The mark is shown when something is listed and either nothing has been read or the
        // stored id sorts before the newest one. For example, read "b1" and newest "b2" lights it,
        // while equal ids clear it.
        getBaseActivity().setHasNewNotifications(
                mNewestId != null && (read == null || read.compareTo(mNewestId) < 0));
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }
}
