/*
 * Keeps the app's shared data sets (profile, event cards, timeline, attendees, notifications,
 * badges, settings, sponsor ads) behind one object. The constructor registers each data set with a
 * ReactivePersistanceEngine under a string key, giving it a loader Observable and a Jackson type
 * for the stored value. Most loaders receive the currently stored value so they can merge with it
 * or fall back to it. Each public pair of methods then forwards to the engine's getUpdatesFor or
 * update with the same key, so registration in the constructor must happen before any accessor is
 * used.
 */
package com.brivivel.android.app.providers;

import android.content.SharedPreferences;

import com.brivivel.android.app.dagger.AppStageScope;
import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.model.ads.AdsListResponse;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.attendee.AttendeeListResponse;
import com.brivivel.android.app.model.chat.Message;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.model.events.EventCardResponse;
import com.brivivel.android.app.model.events.EventResponse;
import com.brivivel.android.app.model.notifications.Notification;
import com.brivivel.android.app.model.notifications.NotificationListResponse;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.profile.BadgeListResponse;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.requestademo.CommonSettings;
import com.brivivel.android.app.model.requestademo.SocialSettings;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.providers.datasets.ChatReactiveDataset;
import com.brivivel.android.app.providers.datasets.MyAttendeeDataset;
import com.brivivel.android.app.rest.BuilderClient;
import com.brivivel.android.app.rpc.JsonRpcException;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.internal.util.UtilityFunctions;

import timber.log.Timber;

@AppStageScope
public class ReactiveDataFacade {

    private final SocialProvider mSocialProvider;
    private final HoustonProvider mHoustonProvider;
    private final ReactivePersistanceEngine mReactivePersistanceEngine;
    private final ChatReactiveDataset mChatReactiveDataset;
    private final TypeFactory mTypeFactory;

    /**
     * Not assigned anywhere in this class; updateProfile writes the profile id through it, so it
     * must be set before that call.
     */
    @ForApplication SharedPreferences applicationPreferences;
    SharedPreferences preferences;
    /**
     * Not assigned in this class; the deprecated my-attendee methods dereference it directly.
     */
    MyAttendeeDataset myAttendeeDataset;
    /**
     * Orders attendees by their rev; the attendee loader uses it to find the newest stored
     * attendee.
     */
    private final Comparator<Attendee> mAttendeeComparator = Utils.compareBy(a -> a.rev);

    /**
     * Keys used both when registering with the engine and in the accessors; a registration and its
     * accessors must use the same string.
     */
    private static final String BADGES_LIST = "badges_list";
    private static final String SPONSOR_ADS = "sponsor_ads";
    private static final String SOCIAL_SETTINGS = "social_setings";
    private static final String COMMON_SETTINGS = "common_setings";

    @SuppressWarnings("unchecked")
    public ReactiveDataFacade(@AppId String appId, SocialProvider socialProvider, HoustonProvider houstonProvider,
                              ObjectMapper objectMapper, ReactivePersistanceEngine reactivePersistanceEngine, BuilderClient builderClient,
                              ChatReactiveDataset chatReactiveDataset) {

        this.mSocialProvider = socialProvider;
        this.mHoustonProvider = houstonProvider;
        this.mReactivePersistanceEngine = reactivePersistanceEngine;
        this.mChatReactiveDataset = chatReactiveDataset;

        mTypeFactory = objectMapper.getTypeFactory();

        // The stored profile is ignored and the profile is always fetched again. A
        // JsonRpcException yields a null profile instead of an error, while any other error still
        // reaches subscribers.
        mReactivePersistanceEngine.<Profile, Object>addItem("user_profile", (p, ignore) -> {
                    return socialProvider.myProfile().onErrorResumeNext(t -> (t instanceof JsonRpcException) ? Observable.just((Profile) null) : Observable.error(t));
                },
                getSimpleType(Profile.class),
                true
        );
        // Stored tuples are handed to updateEventTuples so that unchanged cards can be reused
        // rather than downloaded again.
        mReactivePersistanceEngine.<List<EventCardTuple>>addItem("event_tuples",
                (rv) -> updateEventTuples(rv),
                getListTypeOf(EventCardTuple.class),
                true
        );
        // Timeline pages come through an ItemStreamer keyed by rev; updateTimeline passes it a
        // LoadAction describing which page to load.
        mReactivePersistanceEngine.addItem("timeline_2",
                ItemStreamer.createStreamer((String rev) -> socialProvider.timelineFetch(rev)).getUpdatable(),
                getListTypeOf(AbstractTimeLineContentItem.class));
        mReactivePersistanceEngine.<List<Attendee>>addItem("attendee_all",
                (persistAttendee) -> {
                    // A null lastRev, when nothing is stored or the stored list is empty, makes
                    // loadAllAttendee fetch from the beginning instead of only newer items.
                    String lastRev = persistAttendee == null || persistAttendee.size() == 0 ? null : Collections.max(persistAttendee, mAttendeeComparator).rev;

                    // Fresh and stored attendees are merged and de-duplicated by id. distinct
                    // keeps whichever copy of an id is emitted first, and toList emits a single
                    // combined list.
                    return Observable
                            .merge(loadAllAttendee(lastRev),
                                    persistAttendee != null ? Observable.from(persistAttendee) : Observable.empty())
                            .distinct(s -> s.id)
                            .toList()
                            .onErrorResumeNext(t -> persistAttendee == null ? Observable.just(Collections.emptyList()) : Observable.error(t));
                },
                getListTypeOf(Attendee.class));
        // The rev handed to the streamer is not used, because notifyFetch is always called with
        // null. A JsonRpcException becomes an empty response.
        mReactivePersistanceEngine.addItem("notifications",
                ItemStreamer.createStreamer((String rev) ->
                        socialProvider.notifyFetch(null)
                                .onErrorResumeNext(t -> (t instanceof JsonRpcException) ? Observable.just(NotificationListResponse.empty()) : Observable.error(t))
                ).getUpdatable(),
                getListTypeOf(Notification.class),
                true);
        // This loader takes no stored value; a JsonRpcException turns into an empty badge list.
        mReactivePersistanceEngine.addItem(BADGES_LIST,
                () -> socialProvider.badgesList()
                        .map((BadgeListResponse response) -> response.items)
                        .onErrorResumeNext(t -> (t instanceof JsonRpcException) ? Observable.just(Collections.emptyList()) : Observable.error(t))
                , getListTypeOf(Badge.class));

        // On failure, social settings fall back to the stored ones, else to a default-constructed
        // SocialSettings.
        mReactivePersistanceEngine.<SocialSettings>addItem(SOCIAL_SETTINGS, (rv) -> builderClient.socialSettings(appId).onErrorReturn(t -> rv != null ? rv : new SocialSettings()), getSimpleType(SocialSettings.class));

        // On failure the stored common settings are kept. Unlike social settings, a failure with
        // nothing stored yields null, so subscribers must handle a null CommonSettings.
        mReactivePersistanceEngine.<CommonSettings>addItem(COMMON_SETTINGS, (rv) -> builderClient.commonSettings(appId).onErrorReturn(t -> rv), getSimpleType(CommonSettings.class));

        mReactivePersistanceEngine.<List<Advertisement>>addItem(SPONSOR_ADS, (persistAds) -> {
                    // Picks the highest rev by String order, for example stored revs "r1", "r3"
                    // and "r2" give "r3" as the point to fetch from.
                    String lastRev = persistAds == null || persistAds.size() == 0 ? null : Collections.max(persistAds, (o1, o2) -> o1.rev.compareTo(o2.rev)).rev;

                    // Same merge and de-duplication as for attendees, but with no error fallback,
                    // so a failed ads fetch errors even when ads are stored.
                    return Observable
                            .merge(loadAllAds(lastRev),
                                    persistAds != null ? Observable.from(persistAds) : Observable.empty())
                            .distinct(s -> s.id)
                            .toList();
                },

                getListTypeOf(Advertisement.class));
    }

    //region profiles

    public Observable<Profile> getProfileUpdates() {
        return mReactivePersistanceEngine.<Profile>getUpdatesFor("user_profile");
    }

    public Observable<Profile> updateProfile() {
        // The cast is needed because the lambda parameter is not typed as Profile. A null profile,
        // such as the one produced after a JsonRpcException, leaves the saved profileId unchanged.
        return mReactivePersistanceEngine.<Profile>update("user_profile")
                .doOnNext(p -> {
                    if (p != null) {
                        applicationPreferences.edit().putString("profileId", ((Profile) p).id).apply();
                    }
                });
    }

    //endregion

    //region events
    public Observable<List<EventCardTuple>> getEventTuplesListUpdates() {
        return mReactivePersistanceEngine.<List<EventCardTuple>>getUpdatesFor("event_tuples");
    }

    public Observable<List<EventCardTuple>> updateEventTuplesList() {
        return mReactivePersistanceEngine.<List<EventCardTuple>>update("event_tuples");
    }

    //endregion

    //region my attendee

    @Deprecated
    public Observable<Attendee> getMyAttendeeUpdates() {
        return myAttendeeDataset.getUpdates();
    }

    @Deprecated
    public Observable<Attendee> updateMyAttendee() {
        return myAttendeeDataset.update();
    }

    //endregion

    //region my badges

    @Deprecated
    public Observable<List<Badge>> getMyBadgesUpdates() {
        return mReactivePersistanceEngine.getUpdatesFor(BADGES_LIST);
    }

    public Observable<Badge> getMyBadgeUpdates() {
        // Emits the first badge of each list, or null when the list is empty.
        return getMyBadgesUpdates().map(b -> b.size() > 0 ? b.get(0) : null);
    }

    public Observable<Badge> getBadgesUpdates(String badgeId) {
        // For each emitted badge list, emits at most one badge with the given id. Nothing is
        // emitted for a list that has no match.
        return getMyBadgesUpdates().flatMap(b -> Observable.from(b)
                .filter(bg -> bg.id.equals(badgeId))
                .take(1));
    }

    public Observable<List<Badge>> updateMyBadges() {
        return mReactivePersistanceEngine.update(BADGES_LIST);
    }

    //endregion

    //region timeline

    public Observable<List<AbstractTimeLineContentItem>> getTimelineUpdates() {
        return mReactivePersistanceEngine.getUpdatesFor("timeline_2");
    }

    public Observable<List<AbstractTimeLineContentItem>> updateTimeline(String ref, String id, int delta) {
        return mReactivePersistanceEngine
                .update("timeline_2", new ItemStreamer.LoadAction(ref, id, delta));
    }

    //endregion

    //region chat

    @Deprecated
    public Observable<List<Message>> getChatUpdates() {
        return mChatReactiveDataset.getUpdates();
    }

    @Deprecated
    public Observable<List<Message>> updateChat(String ref, String id, int delta) {
        return mChatReactiveDataset.update(new ItemStreamer.LoadAction(ref, id, delta));
    }

    //endregion

    //region attendee

    public Observable<Attendee> getAttendeeUpdates(String id) {
        // RxJava's first(predicate) errors when no attendee matches. That error, or an error from
        // the stream itself, triggers one reload of the full list and a second lookup, whose own
        // failure reaches the subscriber.
        return getAttendeeAllUpdates()
                .flatMap(as -> Observable
                        .from(as)
                        .first(a -> a.id.equals(id)))
                .onErrorResumeNext(err -> {
                    // Logged before the reload so that the original failure is not lost when the
                    // fallback succeeds.
                    Timber.e(err, "error fetching owner datails, try to reload attendee list");
                    return updateAttendeeAll()
                            .flatMap(as -> Observable.from(as)
                                    .first(a -> a.id.equals(id)));
                });
    }

    public Observable<List<Attendee>> getAttendeeAllUpdates() {
        return mReactivePersistanceEngine.getUpdatesFor("attendee_all");
    }

    public Observable<List<Attendee>> updateAttendeeAll() {
        return mReactivePersistanceEngine.update("attendee_all");
    }

    //endregion

    //region ads

    public Observable<List<Advertisement>> getAdsAllUpdates() {
        return mReactivePersistanceEngine.getUpdatesFor(SPONSOR_ADS);
    }

    public Observable<List<Advertisement>> updateAdsAll() {
        return mReactivePersistanceEngine.update(SPONSOR_ADS);
    }

    //endregion

    //region notifications

    public Observable<List<Notification>> getNotifications() {
        return mReactivePersistanceEngine.getUpdatesFor("notifications");
    }

    public Observable<List<Notification>> updateNotifications() {
        return mReactivePersistanceEngine.update("notifications");
    }

    //endregion

    public Observable<SocialSettings> getSocialSettings() {
        return mReactivePersistanceEngine.getUpdatesFor(SOCIAL_SETTINGS);
    }

    public Observable<SocialSettings> updateSocialSettings() {
        return mReactivePersistanceEngine.update(SOCIAL_SETTINGS);
    }

    public Observable<CommonSettings> getCommonSettings() {
        return mReactivePersistanceEngine.getUpdatesFor(COMMON_SETTINGS);
    }

    public Observable<CommonSettings> updateCommonSettings() {
        return mReactivePersistanceEngine.update(COMMON_SETTINGS);
    }

    private Observable<Attendee> loadAllAttendee(String rev) {
        // Delegates paging to RxUtils with a fetch function keyed by rev and an extractor that
        // reads each attendee's rev.
        return RxUtils.<Attendee>loadAllfromLastRev(rev,
                lastRev -> mSocialProvider.attendeeAll(lastRev).map((AttendeeListResponse response) -> response.items),
                a -> a.rev);
    }

    private Observable<Advertisement> loadAllAds(String rev) {
        // Same paging pattern as loadAllAttendee, applied to sponsor ads.
        return RxUtils.<Advertisement>loadAllfromLastRev(rev,
                lastRev -> mSocialProvider.adsAll(lastRev).map((AdsListResponse response) -> response.items),
                a -> a.rev);
    }

    private Observable<List<EventCardTuple>> updateEventTuples(List<EventCardTuple> persistTuples) {
        // Maps event id to its stored card so that eventCards can send the known card versions and
        // reuse cards that are unchanged.
        Map<String, EventCard> eventCardMap = new HashMap<>();

        if (persistTuples != null) {
            for (EventCardTuple ec : persistTuples) {
                eventCardMap.put(ec.first.id, ec.second);
            }
        }
        // retry(10) resubscribes only the event list fetch, up to ten more times, before its error
        // propagates. Failures inside eventCards come after retry and are not retried.
        return mSocialProvider
                .eventList()
                .map((EventResponse l) -> l.items)
                .retry(10)
                .flatMap(l -> eventCards(l, eventCardMap).flatMapIterable(UtilityFunctions.identity()))
                .toList()
                .doOnNext(ts -> Timber.d("all tuples: %s", ts.size()));
    }

    private Observable<List<EventCardTuple>> eventCards(List<Event> events, Map<String, EventCard> oldData) {
        // A null or empty event list skips the card request and yields an empty list.
        if (events != null && !events.isEmpty()) {

            HashMap<String, Integer> versions = new HashMap<>();
            HashMap<String, Event> mapEvents = new HashMap<>();

            for (Event e : events) {
                EventCard c = oldData.get(e.id);
                // Version 0 is sent for an event with no stored card.
                int version = c != null ? c.version : 0;

                versions.put(e.id, version);
                mapEvents.put(e.id, e);
            }

            // The result follows the key order of the response map, not the order of the events.
            // An event whose entry is neither 304 nor 200 with data is left out of the list.
            return mHoustonProvider.eventCards(versions).map(r -> {
                List<EventCardTuple> res = new ArrayList<>();
                for (String id : r.keySet()) {

                    EventCardResponse eventCardResponse = r.get(id);

                    // 304: card unchanged, keep the persisted one
                    if (eventCardResponse.code == 304) {
                        res.add(new EventCardTuple(mapEvents.get(id), oldData.get(id)));
                    } else if (eventCardResponse.code == 200 && eventCardResponse.data != null) {
                        // The new card replaces the stored one, and its version is what the next
                        // refresh will send.
                        res.add(new EventCardTuple(mapEvents.get(id), r.get(id).data));
                    }

                }

                return res;
            });
        }

        return Observable.just(Collections.emptyList());
    }

    private JavaType getSimpleType(Class<?> rawClass) {
        // Type for storing a single non-generic value such as Profile or SocialSettings.
        return mTypeFactory.uncheckedSimpleType(rawClass);
    }

    private JavaType getListTypeOf(Class<?> rawClass) {
        // Builds the ArrayList<rawClass> type used for every list-valued key, so stored lists come
        // back as ArrayList.
        return mTypeFactory.constructCollectionType(ArrayList.class, rawClass);
    }

    /**
     * An event with its card, as kept under "event_tuples".
     */
    public static class EventCardTuple {
        public Event first;
        public EventCard second;

        /**
         * Jackson uses this no-argument constructor when rebuilding stored tuples from their
         * serialized form.
         */
        public EventCardTuple() {
        }

        public EventCardTuple(Event first, EventCard second) {
            this.first = first;
            this.second = second;
        }
    }
}
