/*
 * Wraps the backend's remote procedures as lazy RxJava Observables, each sent with a device id
 * that is obtained once and then reused. Every public request goes through registeredRequest or
 * registeredEventRequest, which first wait for deviceIDObservable and then call RpcApiClient with
 * the API key, an event key, the device id, the expected response type and the signature key. The
 * device id is read from shared preferences or, when absent, obtained from a device.register call
 * whose result is saved back. The two inTransaction methods group requests into one RPC batch
 * between beginBatch and commitBatch.
 */
package com.brivivel.android.app.providers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.brivivel.android.app.dagger.AppStageScope;
import com.brivivel.android.app.dagger.annotations.ApiKey;
import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.annotations.EventId;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.dagger.annotations.IsSingle;
import com.brivivel.android.app.model.PollsListResponse;
import com.brivivel.android.app.model.Rating;
import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.ads.AdsListResponse;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.attendee.AttendeeActivityItemsResponse;
import com.brivivel.android.app.model.attendee.AttendeeListResponse;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.briefcase.BriefcaseListResponse;
import com.brivivel.android.app.model.chat.ChatMessagesResponse;
import com.brivivel.android.app.model.eventbrite.EventbriteAttendee;
import com.brivivel.android.app.model.eventbrite.EventbriteVerifyResponse;
import com.brivivel.android.app.model.events.EventResponse;
import com.brivivel.android.app.model.notifications.NotificationListResponse;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.profile.BadgeListResponse;
import com.brivivel.android.app.model.profile.LoginResponse;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.profile.tags.BadgeTagsListResponse;
import com.brivivel.android.app.model.timeline.TimeLineResponse;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.rpc.RpcApiClient;
import com.brivivel.android.app.rpc.RpcRequest;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.conf4t1583.R;
import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.google.android.gms.iid.InstanceID;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

import timber.log.Timber;

@AppStageScope
public class SocialProvider {

    /**
     * Shared-preferences key under which the registered device id is persisted, so registration
     * happens only when no id has been stored yet.
     */
    public static final String DEVICE_ID = "deviceId";

    private final SharedPreferences mSharedPreferences;
    final RpcApiClient mRpcClient;
    Context context;

    private final String mApiKey;

    /**
     * Passed as the last argument of every RpcApiClient.call, for registration as well as later
     * requests.
     */
    private final String signatureKey;
    /**
     * Default event id for registeredRequest; calls that name a tag or order id go through
     * registeredEventRequest and override it.
     */
    private final String mEventKey;

    /**
     * Emits the device id and completes; built once in the constructor and shared by every
     * request, so concurrent requests wait on one lookup or registration.
     */
    private final Observable<String> deviceIDObservable;

    ObjectMapper mapper;

    /**
     * Only stores keys and collaborators and assembles deviceIDObservable; no preference read or
     * network call happens until something subscribes.
     */
    public SocialProvider(@AppId String appId, @ApiKey String apiKey, @EventId String eventKey,
                          RpcApiClient rpcClient, @IsSingle boolean single,
                          @ForApplication SharedPreferences sharedPreferences) {

        mApiKey = apiKey;
        mSharedPreferences = sharedPreferences;

        mRpcClient = rpcClient;

        // For example, an appId of "42" gives the signature key "app.42".
        signatureKey = "app." + appId;

        // In single mode the event key comes from the API key, so apiKey "abc" gives "s_abc";
        // otherwise the injected event id is used as is.
        mEventKey = single ? "s_" + apiKey : eventKey;

        // The lock guards both references below; cachedId holds the id once known, and
        // observableRef holds the lookup that is still in flight, so parallel subscribers share
        // it.
        final Object lock = new Object();
        final AtomicReference<String> cachedId = new AtomicReference<String>();
        final AtomicReference<Observable<String>> observableRef = new AtomicReference<Observable<String>>();

        deviceIDObservable = Observable.create((Observable.OnSubscribe<String>) subscriber -> {
            synchronized (lock) {
                final String deviceId = cachedId.get();
                // Fast path: once an id has been cached, later subscribers get it at once, without
                // touching preferences or the network.
                if (deviceId != null) {
                    subscriber.onNext(deviceId);
                    subscriber.onCompleted();
                } else {
                    Observable<String> obs = observableRef.get();
                    // No lookup in flight, so a new one is built; if another subscriber already
                    // started one, it is reused and no second registration is sent.
                    if (obs == null) {
                        // Reading preferences goes through RxUtils.async, off the subscribing
                        // thread.
                        obs = RxUtils.async(new Func0<String>() {
                            @Override public String call() {
                                return sharedPreferences.getString(DEVICE_ID, null);
                            }
                        }).flatMap(new Func1<String, Observable<String>>() {
                            @Override public Observable<String> call(String deviceId) {
                                Observable<String> deviceObservable;

                                // A stored id is used directly; only a null value from preferences
                                // leads to a device.register call.
                                if (deviceId != null) {
                                    Log.d("social provider", "device id readed from prefs = " + deviceId);
                                    deviceObservable = Observable.just(deviceId);
                                } else {
                                    Log.d("social provider", "registering device");
                                    // After a successful registration the new id is written to
                                    // preferences before being passed on, so the next app start
                                    // finds it and skips registration.
                                    deviceObservable = registerDevice().doOnNext(new Action1<String>() {
                                        @Override
                                        public void call(String newId) {
                                            Log.d("social provider", "device id registered = " + newId);
                                            //save
                                            sharedPreferences.edit().putString(DEVICE_ID, newId).commit();
                                            // Tags crash reports with the new device id.
                                            Crashlytics.setUserIdentifier(newId);
                                        }
                                    });
                                }
                                return deviceObservable;
                            }
                        }).doOnNext(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                // Caching under the same lock as the fast-path check means a
                                // subscriber arriving later sees either the cached id or the
                                // in-flight observable.
                                synchronized (lock) {
                                    cachedId.set(s);
                                }
                            }
                        }).finallyDo(new Action0() {
                            @Override
                            public void call() {
                                // Clearing the in-flight reference on completion or error lets a
                                // failed lookup be retried by the next subscriber instead of
                                // replaying the stored error forever.
                                synchronized (lock) {
                                    observableRef.set(null);
                                }
                            }
                        }).cache();
                        // The chain ends in cache(), so every subscriber that joins while the
                        // lookup runs gets the same single result.
                        observableRef.set(obs);
                    }
                    //forwarding
                    obs.subscribe(new Subscriber<String>(subscriber, false) {
                        // Passes each signal from the shared lookup straight to the subscriber
                        // that asked for the id.
                        @Override
                        public void onCompleted() {
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            subscriber.onError(throwable);
                        }

                        @Override
                        public void onNext(String deviceId) {
                            subscriber.onNext(deviceId);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends device.register with three fixed arguments, adding the Google Play Services instance
     * id as a fourth when one is available; the device id argument is null because no id exists
     * yet.
     */
    private Observable<String> registerDevice() {
        final String instanceId = InstanceID.getInstance(context).getId();
        Timber.d("instance id = %s", instanceId);
        // An empty or null instance id is simply left out of the request.
        if (TextUtils.isEmpty(instanceId)) {
            return mRpcClient.call(
                    new RpcRequest("device.register", Arrays.asList("android", "v2.6.6.2", "1")),
                    mApiKey, null, null,
                    String.class,
                    signatureKey);
        } else {
            return mRpcClient.call(
                    new RpcRequest("device.register", Arrays.asList("android", "v2.6.6.2", "1", instanceId)),
                    mApiKey, null, null,
                    String.class,
                    signatureKey);
        }
    }

    /**
     * Defers the real call until the device id is known, then sends the request with that id and
     * the given event id. Nothing is sent until the returned Observable is subscribed.
     */
    private <T> Observable<T> registeredEventRequest(final RpcRequest request, final String eventId, final Class<T> responseType) {
        return deviceIDObservable.flatMap(new Func1<String, Observable<T>>() {
            @Override
            public Observable<T> call(String deviceId) {
                // The event id goes through normalizeEventId, which currently returns it
                // unchanged.
                return mRpcClient.call(request, mApiKey, normalizeEventId(eventId), deviceId, responseType, signatureKey);
            }
        });
    }

    /**
     * Same as registeredEventRequest, with the event key chosen in the constructor.
     */
    private <T> Observable<T> registeredRequest(final RpcRequest request, final Class<T> responseType) {
        return registeredEventRequest(request, mEventKey, responseType);
    }

    /**
     * Registers a push token for this device under the "gcm" channel.
     */
    @SuppressWarnings("unchecked")
    public Observable<String> deviceSubscribe(final String token) {
        return registeredRequest(
                new RpcRequest("device.subscribe", "gcm", token),
                String.class);
    }

    public Observable<EventResponse> eventList() {
        return registeredRequest(new RpcRequest("event.list"), EventResponse.class);
    }

    /**
     * Social-network login; the network object is passed as is, while profileConnect below sends
     * network.toString().
     */
    public Observable<LoginResponse> login(SocialNetwork network, String token) {
        return registeredRequest(new RpcRequest("device.loginIntoProfile", network, token), LoginResponse.class);
    }

    public Observable<LoginResponse> login(String login, String password) {
        // Email and password login uses the fixed provider name "brivivel" in place of a social
        // network.
        return registeredRequest(new RpcRequest("device.loginIntoProfile", "brivivel", login, password), LoginResponse.class);
    }

    public Observable<LoginResponse> register(String login, String password) {
        return registeredRequest(new RpcRequest("device.createOrAcceptProfile", "brivivel", login, password), LoginResponse.class);
    }

    /* Profile */
    public Observable<String> profileConnect(SocialNetwork network, String token) {
        return registeredRequest(new RpcRequest("profile.connect", network.toString(), token), String.class);
    }

    public Observable<String> profileConnect(String login, String password) {
        return registeredRequest(new RpcRequest("profile.connect", "brivivel", login, password), String.class);
    }

    public Observable<String> profileDisconnect(SocialNetwork network, String displayName) {
        return registeredRequest(new RpcRequest("profile.disconnect", network.toString(), displayName), String.class);
    }

    public Observable<String> profileSettings(String key, boolean value) {
        return registeredRequest(new RpcRequest("profile.settings", key, value), String.class);
    }

    public Observable<String> profileSettings(String key, String value) {
        return registeredRequest(new RpcRequest("profile.settings", key, value), String.class);
    }

    /* Badge */
    public Observable<String> badgeSettings(String eventId, String barcode, boolean value) {
        return registeredRequest(new RpcRequest("badge.settings", eventId, barcode, value), String.class);
    }

    public Observable<String> logout() {
        return registeredRequest(new RpcRequest("device.logout"), String.class);
    }

    public Observable<Profile> myProfile() {
        return registeredRequest(new RpcRequest("profile.me"), Profile.class);
    }

    public Observable<BadgeListResponse> badgesList() {
        return registeredRequest(new RpcRequest("badge.list"), BadgeListResponse.class);
    }

    public Observable<String[]> badgeCreate(BadgeAttributes badge) {
        return registeredRequest(new RpcRequest("badge.new", badge), String[].class);
    }

    public Observable<String[]> badgeSave(String eventId, String barcode, BadgeAttributes badge) {
        return registeredRequest(new RpcRequest("badge.save", eventId, barcode, badge), String[].class);
    }

    public Observable<BadgeTagsListResponse> badgeTagsList() {
        // Sent with a null event id, so the request is not tied to the current event key.
        return registeredEventRequest(new RpcRequest("badge.listTags"), null, BadgeTagsListResponse.class);
    }

    public Observable<String[]> checkin(String tagOrOrderId, String barcode) {
        // Check-in targets the given tag or order id instead of the default event key.
        return registeredEventRequest(new RpcRequest("event.checkin", barcode), tagOrOrderId, String[].class);
    }

    /**
     * Identity mapping; every event-scoped request passes through it before reaching the RPC
     * client.
     */
    private String normalizeEventId(String tagOrOrderId) {
        return tagOrOrderId;
    }

    public Observable<String> checkout(String tagOrOrderId) {
        return registeredEventRequest(new RpcRequest("event.checkout"), tagOrOrderId, String.class);
    }

    public Observable<AttendeeListResponse> attendeeAll(String updatedAt) {
        // TextUtils.isEmpty treats both null and "" as a full fetch; the timeline, chat, notify
        // and briefcase methods below test only for null, so "" would be sent as a parameter.
        if (TextUtils.isEmpty(updatedAt)) {
            return registeredRequest(new RpcRequest("attendee.all"), AttendeeListResponse.class);
        } else {
            return registeredRequest(new RpcRequest("attendee.all", updatedAt), AttendeeListResponse.class);
        }
    }

    public Observable<Attendee> attendeeMe() {
        return registeredRequest(new RpcRequest("attendee.me"), Attendee.class);
    }

    public Observable<String[]> chatSend(String messageId, String messageText, String chatId) {
        return registeredRequest(new RpcRequest("chat.send", messageId, messageText, chatId), String[].class);
    }

    public Observable<ChatMessagesResponse> chatFetch() {
        return registeredRequest(new RpcRequest("chat.fetch"), ChatMessagesResponse.class);
    }

    public Observable<ChatMessagesResponse> chatFetch(String since) {
        // A null cursor falls back to the parameterless fetch.
        if (since == null) {
            return chatFetch();
        } else {
            return registeredRequest(new RpcRequest("chat.fetch", since), ChatMessagesResponse.class);
        }
    }

    public Observable<String[]> timelineCreatePost(String message, List<? extends Attachment> attachments) {
        // With null or no attachments the request carries only the message, with no attachment
        // argument.
        if (attachments == null || attachments.isEmpty()) {
            return registeredRequest(new RpcRequest("content.post.create", message), String[].class);
        } else {
            return registeredRequest(new RpcRequest("content.post.create", message, attachments), String[].class);
        }
    }

    public Observable<String[]> timelineCreatePhoto(String title, String description, List<Attachment> attachments) {
        return registeredRequest(new RpcRequest("content.photo.create", title, description, attachments), String[].class);
    }

    public Observable<String[]> timelineEditPost(String id, String message, String originalId, List<? extends Attachment> attachments) {
        return registeredRequest(new RpcRequest("content.post.edit", id, message, originalId, attachments), String[].class);
    }

    public Observable<String[]> timelineEditPhoto(String id, String title, String description, List<Attachment> attachments) {
        return registeredRequest(new RpcRequest("content.photo.edit", id, title, description, attachments), String[].class);
    }

    public Observable<TimeLineResponse> timelineFetch(String updatedAt) {
        // A null updatedAt fetches the whole timeline; a value fetches only what changed since
        // then.
        if (updatedAt == null) {
            return registeredRequest(new RpcRequest("timeline.fetch"), TimeLineResponse.class);
        } else {
            return registeredRequest(new RpcRequest("timeline.fetch", updatedAt), TimeLineResponse.class);
        }
    }

    public Observable<AttendeeListResponse> recentAttendees() {
        return registeredRequest(new RpcRequest("recent.attendees"), AttendeeListResponse.class);
    }

    public Observable<String> like(String id, String updatedAt) {
        return registeredRequest(new RpcRequest("content.like", id), String.class);
    }

    public Observable<String> unlike(String id) {
        return registeredRequest(new RpcRequest("content.unlike", id), String.class);
    }

    public Observable<TimelineDetails> fetchTimelinePostThread(String id) {
        return registeredRequest(new RpcRequest("content.post.fetchThread", id), TimelineDetails.class);
    }

    public Observable<TimelineDetails> fetchTimelinePhotoThread(String id) {
        return registeredRequest(new RpcRequest("content.photo.fetchThread", id), TimelineDetails.class);
    }

    public Observable<String[]> replyTo(String contentId, String messageText, String retweetId) {
        return registeredRequest(new RpcRequest("content.replyTo", contentId, messageText), String[].class);
    }

    public Observable<String[]> editReply(String id, String contentId, String messageText) {
        return registeredRequest(new RpcRequest("content.editReply", id, contentId, messageText), String[].class);
    }

    public Observable<String> contentHide(String id) {
        return registeredRequest(new RpcRequest("content.hide", id), String.class);
    }

    public Observable<String> contentUnhide(String id) {
        return registeredRequest(new RpcRequest("content.unhide", id), String.class);
    }

    public Observable<String> contentMarkInappropriate(String id) {
        return registeredRequest(new RpcRequest("content.markAsInappropriate", id), String.class);
    }

    public Observable<AttendeeActivityItemsResponse> activityFetch(String updatedAt, String attendeeID) {
        // The attendee id always comes first; updatedAt is appended only when present.
        if (updatedAt == null) {
            return registeredRequest(new RpcRequest("activity.fetch", attendeeID), AttendeeActivityItemsResponse.class);
        } else {
            return registeredRequest(new RpcRequest("activity.fetch", attendeeID, updatedAt), AttendeeActivityItemsResponse.class);
        }
    }

    public Observable<Attendee> attendeeFetch(String id) {
        return registeredRequest(new RpcRequest("attendee.fetch", id), Attendee.class);
    }

    public Observable<NotificationListResponse> notifyFetch(String updatedAt) {
        if (updatedAt == null) {
            return registeredRequest(new RpcRequest("notify.fetch"), NotificationListResponse.class);
        } else {
            return registeredRequest(new RpcRequest("notify.fetch", updatedAt), NotificationListResponse.class);
        }
    }

    public Observable<String[]> briefcaseSave(Briefcase briefcaseItem) {
        return registeredRequest(new RpcRequest("briefcase.save", briefcaseItem), String[].class);
    }

    public Observable<BriefcaseListResponse> briefcaseSync(String updatedAt) {
        if (updatedAt == null) {
            return registeredRequest(new RpcRequest("briefcase.sync"), BriefcaseListResponse.class);
        } else {
            return registeredRequest(new RpcRequest("briefcase.sync", updatedAt), BriefcaseListResponse.class);
        }
    }

    public Observable<String[]> vote(String level, int position) {
        // Rejects a negative position with an error Observable, before any device lookup or
        // network call.
        if (position < 0) {
            return Observable.error(
                    new IllegalArgumentException("position should >= 0"));
        }
        // Positions are zero-based here but sent one-based, so position 0 is sent as 1 and
        // position 2 as 3.
        return registeredRequest(new RpcRequest("poll.vote", level, position + 1), String[].class);
    }

    public Observable<PollsListResponse> pollsForSession(String sessionId) {
        return registeredRequest(new RpcRequest("poll.linkedTo", sessionId), PollsListResponse.class);
    }

    public Observable<PollsListResponse> pollsForTimeline() {
        return registeredRequest(new RpcRequest("poll.linkedToTimeline"), PollsListResponse.class);
    }

    /**
     * Reads the raw reply as an ArrayNode and turns it into a typed response through
     * eventbriteMapTransformer; a status that is not accepted becomes an onError.
     */
    public Observable<EventbriteVerifyResponse> eventbriteVerifyBarcode(String barcode, String tagOrOrderId) {
        return registeredEventRequest(new RpcRequest("eventbrite.verifyBarcode", barcode), tagOrOrderId, ArrayNode.class)
                .map(new Func1<ArrayNode, EventbriteVerifyResponse>() {
                    @Override public EventbriteVerifyResponse call(ArrayNode jsonNodes) {
                        return eventbriteMapTransformer(jsonNodes);
                    }
                });
    }

    /**
     * Same reply handling as eventbriteVerifyBarcode, but verifies by order id and email.
     */
    public Observable<EventbriteVerifyResponse> eventbriteVerifyOrder(String orderId, String email, String tagOrOrderId) {
        return registeredEventRequest(new RpcRequest("eventbrite.verifyOrder", orderId, email), tagOrOrderId, ArrayNode.class)
                .map(new Func1<ArrayNode, EventbriteVerifyResponse>() {
                    @Override public EventbriteVerifyResponse call(ArrayNode jsonNodes) {
                        return eventbriteMapTransformer(jsonNodes);
                    }
                });
    }

    /**
     * The context is used only to load the localized messages that RxUtils.explainRpcErrors
     * receives: pairs of error text and message, plus a final fallback message.
     */
    public Observable<String[]> eventbriteCheckin(Context context, String barcode, String orderId, String email, String firstName, String tagOrOrderId) {
        return registeredEventRequest(new RpcRequest("eventbrite.checkin", barcode, orderId, email, firstName), tagOrOrderId, String[].class)
                .lift(RxUtils.explainRpcErrors(
                        "already used", context.getString(R.string.ticket_allready_used_eventbrite_message),
                        "not found", context.getString(R.string.ticket_is_already_used),
                        context.getString(R.string.could_not_proceed_at_the_moment_error)));
    }

    public Observable<String> profileForgotPassword(String login) {
        return registeredRequest(new RpcRequest("account.forgotPassword", login), String.class);
    }

    public Observable<String> profileResetPassword(String login, String code, String password) {
        return registeredRequest(new RpcRequest("account.resetPassword", login, code, password), String.class);
    }

    public Observable<String> accountChangePassword(String oldPassword, String newPassword) {
        return registeredRequest(new RpcRequest("account.changePassword", oldPassword, newPassword), String.class);
    }

    public Observable<String> accountChangeCredentials(String login, String password) {
        return registeredRequest(new RpcRequest("account.changeCredentials", login, password), String.class);
    }

    public Observable<AdsListResponse> adsAll(String updatedAt) {
        if (TextUtils.isEmpty(updatedAt)) {
            return registeredRequest(new RpcRequest("ads.all"), AdsListResponse.class);
        } else {
            return registeredRequest(new RpcRequest("ads.all", updatedAt), AdsListResponse.class);
        }
    }

    public Observable<Rating> rating(String id) {
        return registeredRequest(new RpcRequest("rating.fetch", id), Rating.class);
    }

    public Observable<JsonNode> hubSettings() {
        return registeredRequest(new RpcRequest("hub.settings"), JsonNode.class);
    }

    /**
     * Expects a reply array whose element 0 is a status string and element 1 the attendee. For
     * example ["used", {...}] yields a response with status "used" and the parsed attendee, while
     * ["invalid"] throws.
     */
    final EventbriteVerifyResponse eventbriteMapTransformer(ArrayNode jsonNodes) {
        // path(0) never returns null; on an empty array asText gives "", which then takes the
        // throwing branch.
        final String status = jsonNodes.path(0).asText();
        if ("verified".equals(status) || "exists".equals(status) || "used".equals(status)) {
            // Only the statuses "verified", "exists" and "used" carry attendee data worth parsing.
            try {
                final JsonNode node = jsonNodes.get(1);
                final EventbriteAttendee attendee = mapper.treeToValue(node, EventbriteAttendee.class);
                return new EventbriteVerifyResponse(status, attendee);
            } catch (Exception e) {
                Timber.e(e, "eventbrite parse error");
                return new EventbriteVerifyResponse(status, new EventbriteAttendee());
            }
        } else {
            // The status becomes the exception message; thrown inside map, it reaches subscribers
            // as onError.
            throw new RuntimeException(status);
        }
    }

    /**
     * To form transactional operations (forming an RPC batch), subscribes to {@code o}
     * from within the rpc batch context and commits the batch afterwards.
     *
     * @param o an Observable (with different queries that call the backend)
     * @param <T> any type you want
     * @return an Observable that subscribes to {@code o} inside the rpc batch
     */
    public <T> Observable<T> inTransaction(final Observable<T> o) {
        // Each subscription opens a new batch, so subscribing twice produces two separate batches.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                subscribeInBatch(subscriber);
            }

            public void subscribeInBatch(final Subscriber<? super T> subscriber) {
                // The batch must be opened before subscribing to o, so that the requests o issues
                // during subscription fall inside it.
                mRpcClient.beginBatch();

                try {
                    // Adding o's subscription to the caller's subscriber means unsubscribing from
                    // the returned Observable also unsubscribes from o.
                    subscriber.add(o.subscribe(subscriber));
                } finally {
                    // The commit runs in finally, so the batch is closed and its result handed to
                    // onNext even when subscribing to o throws.
                    subscriber.onNext(mRpcClient.commitBatch());
                }
            }
        });
    }

    /**
     * Synchronous form: opens a batch, runs the action, and returns the action's value. The
     * finally block commits the batch even when the action throws, so a failed action never leaves
     * a batch open.
     */
    public <T> T inTransaction(Func0<T> action) {
        try {
            mRpcClient.beginBatch();
            return action.call();
        } finally {
            mRpcClient.commitBatch();
        }
    }
}
