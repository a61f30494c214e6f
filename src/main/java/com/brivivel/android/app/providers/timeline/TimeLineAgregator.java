/*
 * Merges several live sources into one timeline list sorted newest first. The sources are local
 * timeline entries, a card of recent and random attendees, custom items, quick polls, and ads that
 * are enriched with their target and session. Before sorting, entries are filtered by hidden
 * state, draft status and publish time. The paging methods pass their calls to ReactiveDataFacade,
 * and loadNewer also signals contentUpdates so agregate fetches recent attendees again. Shared
 * state is the preference cache of recent attendees and customStore, which supplies poll vote
 * times to filterHidden.
 */
package com.brivivel.android.app.providers.timeline;

import android.content.SharedPreferences;
import android.util.Pair;

import com.brivivel.android.app.dagger.AppStageScope;
import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.ads.AdsTarget;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.briefcase.AdsHideBriefcase;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.requestademo.SocialSettings;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLineDisplayGroup;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.TimeLinePhoto;
import com.brivivel.android.app.model.timeline.TimeLinePost;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollEntry;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.model.timeline.recent.RecentAttendeeItem;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.datasets.TimelinePollsReactiveDataset;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.internal.util.UtilityFunctions;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

/** Collects aggregate info and produces corresponding timeline items */
@AppStageScope
public class TimeLineAgregator {

    /**
     * Key for the filtered recent-attendee list, stored as JSON: agregate writes it and
     * cachedRecentItems reads it back.
     */
    public static final String RECENT_ATTENDEES_KEY = "recent_attendees";

    private final HoustonProvider houstonProvider;

    private final SocialProvider socialProvider;
    private final TimeLineCustomItemsProvider customItemsProvider;
    private final ReactiveDataFacade reactiveDataFacade;

    private final SharedPreferences preferences;
    private final ObjectMapper mapper;

    private final BriefcaseHelper briefcaseHelper;

    private final LocalTimelineManager localTimelineManager;

    private final TimelinePollsReactiveDataset pollsReactiveDataset;
    /**
     * Gets a signal from each loadNewer call, and agregate uses that signal to fetch recent
     * attendees again.
     */
    private final PublishSubject<Object> contentUpdates = PublishSubject.create();

    /**
     * Read by fixVoteTimeIfPoll during each combined emission, so a map passed to setCustomStore
     * takes effect on the next emission. Keys are "showCongratsFor:" plus a poll entry id, and
     * values must be Long.
     */
    private Map<String, Object> customStore = Collections.emptyMap();

    public TimeLineAgregator(HoustonProvider houstonProvider,
                             ReactiveDataFacade reactiveDataFacade,
                             SocialProvider socialProvider,
                             TimeLineCustomItemsProvider customItemsProvider,
                             SharedPreferences preferences, ObjectMapper mapper,
                             BriefcaseHelper briefcaseHelper,
                             LocalTimelineManager localTimelineManager,
                             TimelinePollsReactiveDataset pollsReactiveDataset) {
        this.houstonProvider = houstonProvider;
        this.reactiveDataFacade = reactiveDataFacade;
        this.socialProvider = socialProvider;
        this.customItemsProvider = customItemsProvider;
        this.preferences = preferences;
        this.mapper = mapper;
        this.briefcaseHelper = briefcaseHelper;
        this.localTimelineManager = localTimelineManager;
        this.pollsReactiveDataset = pollsReactiveDataset;
    }

    /**
     * Returns observable that produces list of all valid timeline items
     */
    public Observable<List<TimeLineItem>> agregate() {

        // The leading just(null) makes the trigger side emit at once, so settings pass through
        // without waiting for loadNewer. Each later contentUpdates signal re-emits the latest
        // settings and starts another fetch.
        Observable<List<Attendee>> recentAttendees = Observable.combineLatest(
                reactiveDataFacade.getSocialSettings(),
                Observable.just((Object) null).concatWith(contentUpdates),
                (socialSettings, trigger) -> socialSettings
        ).flatMap(socialSettings -> {
                // A null settings value is replaced by a freshly constructed SocialSettings, whose
                // recentBadges value decides whether a fetch happens.
                SocialSettings settings = socialSettings == null ? new SocialSettings() : socialSettings;
                if (settings.recentBadges) {
                    return socialProvider.recentAttendees().flatMap(recentAttendeesResponse ->
                            Observable.from(recentAttendeesResponse.items)
                                    .filter(attendee -> {
                                        // skipping users without name
                                        String attendeeName = attendee.badge.attrs.name;
                                        // A name made only of whitespace counts as missing.
                                        boolean hasName = attendeeName != null && !attendeeName.trim().equals("");
                                        return hasName && !attendee.isBanned();
                                    }).toList()
                                    .doOnNext(list -> {
                                        try {
                                            // The list saved here is already filtered, so the
                                            // cache holds only named, unbanned attendees.
                                            String json = mapper.writeValueAsString(list);
                                            preferences.edit().putString(RECENT_ATTENDEES_KEY, json).apply();
                                        } catch (JsonProcessingException e) {
                                            Timber.e(e, "Unable to save recent attendees");
                                        }
                                    }))
                            .onErrorResumeNext(error -> {
                                Timber.e(error, "error updating recent attendees");
                                return Observable.empty();
                            });
                } else {
                    return Observable.empty();
                }
            })
            .startWith(cachedRecentItems());

        Observable<List<Attendee>> attendeesTimeline = reactiveDataFacade.getAttendeeAllUpdates();
        // combineLatest emits only after both the random sample and the recent list have produced
        // a value, then again on each change to either.
        Observable<RecentAttendeeItem> randomAttendees = Observable.combineLatest(attendeesTimeline.map(attendees -> {
            // return 5 random attendees
            List<Attendee> shuffledCopy = new ArrayList<>(attendees);
            // Shuffling a copy leaves the facade's list in its original order.
            Collections.shuffle(shuffledCopy);

            int toReturn = 5;
            int count = 0;

            List<Attendee> recentList = new ArrayList<>(toReturn);

            // Takes the first five unbanned attendees of the shuffled copy. For example, 8
            // attendees with 2 banned give 5. With only 3 unbanned, the loop ends with those 3.
            for (Attendee attendee : shuffledCopy) {
                if (!attendee.isBanned) {
                    recentList.add(attendee);
                    ++count;
                }

                if (count >= toReturn) {
                    break;
                }
            }

            return recentList;
        }), recentAttendees, (a, b) -> new RecentAttendeeItem(b, a))
                .distinctUntilChanged();

        Observable<List<TimeLineItem>> customItems = customItemsProvider.customItemUpdates();

        // Copying into a new ArrayList widens the element type to TimeLineItem for the final
        // combine.
        Observable<List<TimeLineItem>> localItems = localTimelineManager.timeline().map(items -> new ArrayList<TimeLineItem>(items));

        Observable<Attendee> myAttendee = reactiveDataFacade.getMyAttendeeUpdates();

        // publish shares one subscription to the app config between the targets and sessions
        // streams. observeOn moves the map building onto the computation scheduler.
        Observable<Pair<Map<String, AdsTarget>, Map<String, Session>>> adsTargetEntities =
                houstonProvider.getApplicationConfig().observeOn(Schedulers.computation())
                        .publish(appStageConfigObservable -> {
                            final Observable<Map<String, AdsTarget>> targetsObs =
                                    appStageConfigObservable.switchMap(config -> {
                                        List<SponsorsFeature> sponsorsFeatureList = config.data.getFeaturesByClass(SponsorsFeature.class);
                                        List<ExhibitorsFeature> exhibitorsFeatureList = config.data.getFeaturesByClass(ExhibitorsFeature.class);
                                        List<SpeakersFeature> speakersFeatureList = config.data.getFeaturesByClass(SpeakersFeature.class);

                                        // Items from sponsor, exhibitor and speaker features are
                                        // concatenated in that order and keyed by id. When two
                                        // items share an id, the later one replaces the earlier,
                                        // so a speaker overrides a sponsor with the same id.
                                        return Observable.<AdsTarget>concat(
                                                Observable.from(sponsorsFeatureList).flatMapIterable(f -> Utils.emptyIfNull(f.getItems())),
                                                Observable.from(exhibitorsFeatureList).flatMapIterable(f -> Utils.emptyIfNull(f.getItems())),
                                                Observable.from(speakersFeatureList).flatMapIterable(f -> Utils.emptyIfNull(f.getItems()))
                                        ).toMap(AdsTarget::getId);
                                    });

                            final Observable<Map<String, Session>> sessionsObs =
                                    appStageConfigObservable.switchMap(appStageConfig -> {
                                        List<ScheduleFeature> scheduleFeatureList =
                                                appStageConfig.data.getFeaturesByClass(ScheduleFeature.class);

                                        return Observable.from(scheduleFeatureList)
                                                .flatMapIterable(scheduleFeature -> Utils.emptyIfNull(scheduleFeature.days))
                                                .flatMapIterable(day -> Utils.emptyIfNull(day.sessions))
                                                .toMap(session -> session.id);
                                    });

                            // zip pairs the targets map and the sessions map built from the same
                            // config emission, so the two maps stay in step.
                            return Observable.zip(targetsObs, sessionsObs, Pair::create);
                        });

        // Rebuilt on every briefcase emission from the targetId of each AdsHideBriefcase in the
        // list.
        Observable<Set<String>> hiddenIds =
                briefcaseHelper.getBriefcaseObservable()
                        .flatMap(briefcases ->
                                Observable.from(briefcases)
                                        .ofType(AdsHideBriefcase.class)
                                        .map(briefcase -> briefcase.attrs.targetId)
                                        .toList()
                                        .map(HashSet::new));


        // The empty list emitted first lets the final combineLatest start before config, ads and
        // briefcases have all arrived, which is why this stream is not wrapped in withDefault.
        Observable<List<Advertisement>> adsWithEntities =
                Observable.just(Collections.<Advertisement>emptyList())
                        .concatWith(Observable.combineLatest(adsTargetEntities,
                                reactiveDataFacade.getAdsAllUpdates(),
                                hiddenIds,
                                (pairEntities, ads, hiddenIdsArg) -> {
                                    Map<String, AdsTarget> targets = pairEntities.first;
                                    Map<String, Session> sessions = pairEntities.second;
                                    // The Advertisement objects are mutated in place, so every
                                    // consumer of these ad instances sees the attached entities.
                                    for (Advertisement ad : ads) {
                                        AdsTarget target = targets.get(ad.targetId);
                                        if (target != null) {
                                            ad.entities.target = target;
                                        } else {
                                            try {
                                                // When the target id is not found in the config, the
                                                // target is parsed from defaultTargetNode. A parse
                                                // failure leaves ad.entities.target unchanged.
                                                ad.entities.target = mapper.treeToValue(ad.entities.defaultTargetNode, AdsTarget.class);
                                            } catch (Exception ignored) {

                                            }
                                        }

                                        if (ad.type.equals("ads.session")) {
                                            // Becomes null when the session id is not in any
                                            // schedule day, and filterHidden then drops the ad.
                                            ad.attrs.session = sessions.get(ad.attrs.sessionId);
                                        }

                                        // The flag is only ever set to true here, never reset.
                                        if (hiddenIdsArg.contains(ad.id)) {
                                            ad.hidden.status = true;
                                        }
                                    }


                                    return ads;
                                }));

        // Emits only after all six sources have produced a value. withDefault makes the slower
        // sources yield a default within about a second. Each emission builds an inner sorted-list
        // observable, and flatMap with identity flattens it into the output.
        return Observable.combineLatest(
                withDefault(localItems, Collections.emptyList()),
                withDefault(randomAttendees, null),
                withDefault(customItems, Collections.emptyList()),
                withDefault(myAttendee, null),
                adsWithEntities,
                withDefault(pollsReactiveDataset.getUpdates(), Collections.emptyList()),
                (localList, recentItem, customList, myAttendeeArg, adsList, pollsList) ->
                        Observable.concat(
                                Observable.from(
                                        filterHidden(
                                                localList,
                                                myAttendeeArg != null ? myAttendeeArg.id : "",
                                                customStore
                                        )
                                ),
                                Observable.from(
                                        filterHidden(
                                                pollsList,
                                                myAttendeeArg != null ? myAttendeeArg.id : "",
                                                customStore
                                        )
                                ),
                                recentItem != null && recentItem.getItems().size() > 0 ?
                                        Observable.just(recentItem) : Observable.empty(),
                                Observable.from(
                                        filterHidden(adsList, null, customStore)
                                ),
                                Observable.from(customList)
                        ).toSortedList((TimeLineItem x, TimeLineItem y) -> {
                            // Swapping the operands sorts in descending order: timestamps 10 and
                            // 20 come out as 20, then 10.
                            return y.getTimeStamp().compareTo(x.getTimeStamp());
                        })
        ).flatMap(UtilityFunctions.identity());
    }

    /**
     * The timer's default is emitted only when the source has not emitted within one second.
     * takeUntil cancels the timer at the first real value, and mergeWith then forwards all real
     * values. For example, data arriving at 0.5s means no default is emitted, while data at 3s
     * follows a default emitted at 1s.
     */
    private <T> Observable<T> withDefault(Observable<T> dataObservable, T defaultValue) {
        // emits the default value if no data arrives within a second
        Func1<Observable<T>, Observable<T>> notifyWithDefaultUntilData =
                published ->
                        Observable.timer(1L, TimeUnit.SECONDS)
                                .map(aLong -> defaultValue)
                                .takeUntil(published)
                                .mergeWith(published);

        // publish gives takeUntil and mergeWith a single shared subscription to the source instead
        // of two.
        return dataObservable.publish(notifyWithDefaultUntilData);
    }

    public Observable<List<Attendee>> cachedRecentItems() {
        // Runs on the io scheduler. A missing key reads as "[]", giving an empty list, and any
        // parse error also yields an empty list. filterNotNull removes null elements.
        return RxUtils.async(() -> {
            try {
                String json = preferences.getString(RECENT_ATTENDEES_KEY, "[]");
                return Utils.filterNotNull(mapper.readValue(json, mapper.getTypeFactory().constructCollectionType(ArrayList.class, Attendee.class)));
            } catch (Exception e) {
                Timber.e(e, "error reading attendees from storage");
                return Collections.emptyList();
            }
        }, Schedulers.io());
    }

    public Observable<List<AbstractTimeLineContentItem>> loadOlder(String timelineToken) {
        // Requests 30 entries before the given token.
        return reactiveDataFacade.updateTimeline(timelineToken, null, 30);
    }

    public Observable<List<AbstractTimeLineContentItem>> loadNewer(String sinceToken) {
        return Observable.defer(() -> {
            // The signal is sent before the requests start, so the recent-attendee refetch runs
            // alongside them. Errors from the ad and poll updates become null, so zip still emits
            // the timeline list, while a timeline error still fails the result.
            contentUpdates.onNext(null);
            return Observable.zip(reactiveDataFacade.updateTimeline(null, sinceToken, -1),
                    reactiveDataFacade.updateAdsAll().onErrorReturn(e -> null),
                    pollsReactiveDataset.update().onErrorReturn(e -> null),
                    (list, nil, anotherNil) -> list);
        }).subscribeOn(Schedulers.computation());
    }

    public void updateItems(String since, String until) {
        // Passes -1 when both bounds are given and 30 otherwise. Both arguments are passed in
        // their given order.
        int limit = (since != null && until != null ? -1 : 30);
        reactiveDataFacade.updateTimeline(since, until, limit);
    }

    /**
     * Returns a new list, but mutates display groups and polls in place. An entry is kept when it
     * is not hidden, or when it was hidden by "owner" and its owner id equals currentUserId. For
     * example, status true, by "owner" and owner equal to the current user is kept, while the same
     * entry hidden by anyone else is dropped.
     */
    public static List<TimeLineItem> filterHidden(List<? extends TimeLineItem> originalList,
                                                  String currentUserId,
                                                  Map<String, Object> customStore) {
        // an item is visible if it is not hidden or it was hidden by its owner who is the current user
        Func2<Hidden, String, Boolean> filterLogic = (hidden, ownerId) ->
                hidden == null || !hidden.status || "owner".equals(hidden.by) && ownerId != null && ownerId.equals(currentUserId);

        // in case of post we just return a list of non-hidden items
        // in case of group we leave only items that are not hidden and return it
        List<TimeLineItem> result = new ArrayList<>(originalList.size());

        for (TimeLineItem item : originalList) {
            if (item instanceof TimeLinePost) {
                TimeLinePost post = (TimeLinePost) item;
                if (filterLogic.call(post.entry.hidden, post.entry.owner.id)) {
                    result.add(item);
                }
            } else if (item instanceof TimeLineDisplayGroup) {
                TimeLineDisplayGroup group = (TimeLineDisplayGroup) item;
                // The group's entry list is replaced by its visible photos, and a group with no
                // visible photos is dropped entirely.
                List<TimeLinePhoto> nonHiddenSubItems = new ArrayList<>(group.entry.size());
                for (TimeLinePhoto subItem : group.entry) {
                    if (filterLogic.call(subItem.entry.hidden, subItem.entry.owner.id)) {
                        nonHiddenSubItems.add(subItem);
                    }
                }
                if (nonHiddenSubItems.size() > 0) {
                    group.entry = nonHiddenSubItems;
                    result.add(group);
                }
            } else if (item instanceof QuickPollTimeLineItem) {
                QuickPollTimeLineItem quickPoll = (QuickPollTimeLineItem) item;
                // The vote time is patched before filtering, so it changes even on polls that are
                // then dropped.
                fixVoteTimeIfPoll(quickPoll, customStore);
                if (filterLogic.call(quickPoll.entry.hidden, null)) {
                    // Beyond the hidden check, polls of type QUICK_POLL_HIDDEN and polls with
                    // draft status are excluded.
                    if (quickPoll.getTimeLineType() != TimeLineItem.EntryType.QUICK_POLL_HIDDEN) {
                        if (!QuickPollEntry.STATUS_DRAFT.equals(quickPoll.entry.status)) {
                            result.add(item);
                        }
                    }
                }
            } else if (item instanceof Advertisement) {
                Advertisement ad = (Advertisement) item;
                // && binds tighter than ||. A session ad without a resolved session is skipped. An
                // ad whose publish is not "now" is skipped until its scheduled time has passed.
                if (("ads.session".equals(ad.type) && ad.attrs.session == null)
                        || !"now".equals(ad.publish) &&
                        System.currentTimeMillis() < ad.scheduledAt.time.getTime()) {
                    continue;
                }
                // An ad with a true hidden status is dropped outright. The filterLogic call then
                // passes, because a null owner can never match the owner case.
                if (!ad.hidden.status) {
                    if(filterLogic.call(ad.hidden, null)) {
                        result.add(item);
                    }
                }
            } else {
                // Any other item type is kept unchanged.
                result.add(item);
            }
        }

        return result;
    }

    public void setCustomStore(Map<String, Object> customStore) {
        this.customStore = customStore;
    }

    private static void fixVoteTimeIfPoll(QuickPollTimeLineItem item, Map<String, Object> customStore) {
        if (item != null) {
            final String keyPrefix = "showCongratsFor:";
            // The cast requires the stored value to be a Long, and no entry means the poll's
            // votedAt is left as it is.
            final Long timestamp = (Long) customStore.get(keyPrefix + item.entry.id);
            if (timestamp != null) {
                item.entry.votedAt = timestamp;
            }
        }
    }
}
