package com.brivivel.android.app.keen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import com.brivivel.android.app.dagger.AppStageScope;
import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.annotations.EventId;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollEntry;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

import io.keen.client.android.AndroidKeenClientBuilder;
import io.keen.client.java.KeenClient;
import io.keen.client.java.KeenProject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

/**
 * Provides interface for sending different event reports into Keen service
 */
@AppStageScope
public class KeenHelper {
    public static final String SRC_FEATURE = "feature";
    public static final String SRC_NOTES = "notes";
    public static final String SRC_BOOKMARKS = "bookmarks";
    public static final String SRC_SEARCH = "search";
    public static final String SRC_OBJECT = "object";
    public static final String SRC_ADVERTISEMENT = "ad";

    public static final String ATTENDEE = "attendee";
    public static final String DEVICE = "device";

    // generic fields
    private static final String ACTION = "action";
    private static final String OBJECT_ID = "objectId";
    private static final String OBJECT_TYPE = "objectType";
    private static final String OWNER = "owner";
    private static final String TARGET = "target";

    @ForApplication
    SharedPreferences appPrefs;

    SharedPreferences eventPrefs;

    @AppId
    String appId;

    @EventId
    String eventId;

    private static boolean isActive = false;

    /**
     * Every report is posted to this one background thread, so reports run one at a time in the
     * order they were posted.
     */
    private final Handler reportHandler;

    /**
     * Ids already reported as views, so each ad or poll is sent only once per instance.
     */
    private Set<String> mSentImpressions = new HashSet<>();

    private Set<String> mSentPollView = new HashSet<>();


    private static HandlerThread sReportThread;

    public KeenHelper() {
        // All instances share one thread, started by the first instance and kept for the process
        // (started again if it has died).
        synchronized (KeenHelper.class) {
            if (sReportThread == null || !sReportThread.isAlive()) {
                sReportThread = new HandlerThread("KeenReportHandlerThread");
                sReportThread.start();
            }
        }
        reportHandler = new Handler(sReportThread.getLooper());
    }

    /**
     * Sets isActive only after every step succeeds; any exception leaves it false and all later
     * reports are dropped.
     */
    public static void initializeKeen(Context context) {
        try {
            AndroidKeenClientBuilder androidKeenClientBuilder = new AndroidKeenClientBuilder(context);
            KeenClient client = androidKeenClientBuilder.build();
            KeenClient.initialize(client);

            final KeenProject project =
                    new KeenProject(
                            context.getString(R.string.keen_project_id),
                            context.getString(R.string.keen_write_key),
                            context.getString(R.string.keen_read_key)
                    );

            client.setDefaultProject(project);

            KeenClient.client().setGlobalProperties(
                    new HashMap<String, Object>() {{
                        put("platform", "Android");
                        put("build", "v2.6.6.2");
                    }}
            );

            isActive = true;
        } catch(Exception e) {
            Timber.e(e, "Keen initialization error");
        }
    }

    /**
     * Returns an empty string when no attendee id is stored.
     */
    private String getMyAttendeeId() {
        return eventPrefs.getString("myAttendeeId", "");
    }

    /**
     * A fresh map on every call, so fields from one report never leak into the next. Values are
     * read when the report runs on the background thread, not when it is posted.
     */
    private Map<String, Object> getDynamicDefaults() {
        final Map<String, Object> dynamicDefaults = new HashMap<>(8);

        dynamicDefaults.put("event", eventId != null ? eventId : "");
        dynamicDefaults.put("profile", appPrefs.getString("profileId", ""));
        dynamicDefaults.put("device", appPrefs.getString("deviceId", ""));
        dynamicDefaults.put("attendee", getMyAttendeeId());

        return dynamicDefaults;
    }

    /**
     * Sends a keen event built from the given key/value pairs
     *
     * {${key1}=${value1}, ${key2}=${value2}, ...}
     * to keen-service!
     *
     * each event always has the dynamic fields (look at getDynamicDefaults method);
     * pairs with a null key or value are skipped.
     *
     */
    private void sendReport(final String... events) {
        // Reports made before successful initialization are dropped, not queued.
        if(!isActive) {
            return;
        }

        reportHandler.post(() -> {
            final Map<String, Object> dynamicDefaults = getDynamicDefaults();

            // Arguments must come in key/value pairs; an odd count reads past the end of the
            // array. A non-null pair replaces a default with the same key, and a null value leaves
            // the default in place.
            for (int i = 0; i < events.length; i += 2) {
                String field = events[i];
                String value = events[i + 1];
                if (field != null && value != null) {
                    dynamicDefaults.put(field, value);
                }
            }

            KeenClient.client().queueEvent(appId, dynamicDefaults);
        });
    }

    /**
     * The first launch of the application
     */
    public void reportInstall() {
        sendReport(ACTION, "install");
    }

    /**
     * The launch of the application
     */
    public void reportSession() {
        sendReport(ACTION, "session");
    }

    /**
     * The open of the feature chosen from root
     * @param feature - the feature that was opened
     */
    public void reportFeature(Feature feature) {

        sendReport(ACTION, "root",
                OBJECT_ID, feature.id,
                OBJECT_TYPE, feature.type
        );

    }

    /**
     * The open of the object chosen from feature(list-view)
     * {@param objectId}  the id of the object in the conference/app-context
     * where can be an idea session/person/publicContent/guideEntry
     * @param parentId - can be seen some container id where this object was found
     * @param objectType - can be one of idea/person/etc
     * @param objectId - object id
     */
    public void reportObjectDetails(String parentId, String objectType, String objectId) {
        // Null source fields are skipped, so this report has no sourceId or sourceType.
        reportObjectDetails(parentId, objectType, objectId, null, null);
    }

    /**
     * The open of the object chosen from another object(list-view)
     * {@param objectId}  the id of the object in the conference/app-context
     * {@param sourceId}  the id of the object from where current object was opened
     * where can be an idea session/person/publicContent/guideEntry
     * @param parentId - can be seen some container id where this object was found
     * @param objectType - can be one of idea/person/etc
     * @param objectId - object id
     * @param sourceId - id of the source object that opened current object
     * @param sourceType - type of source object that opened current object
     */
    public void reportObjectDetails(String parentId, String objectType, String objectId,
                                    String sourceId, String sourceType) {

        Timber.d("Details report objId -> %s objType -> %s srcId -> %s srcType -> %s",
                objectId, objectType, sourceId, sourceType);


        sendReport(ACTION, "details",
                OBJECT_ID, objectId,
                OBJECT_TYPE, objectType,
                "parentId", parentId,
                "sourceType", sourceType,
                "sourceId", sourceId
        );
    }

    /**
     * The press of the "Favorite" button on the object's details page
     * @param  objectId  - the id of the object in the conference/app-context
     * @param  reminder  - the reminder value chosen for the object
     */
    public void reportFavorite(String objectId, int reminder) {
        // The reminder is sent as decimal text, e.g. 15 becomes "15".
        sendReport(ACTION, "favorite",
                OBJECT_ID, objectId,
                "reminder", Integer.toString(reminder)
         );
    }

    /**
     * Open a file
     * @param fileUrl - the file that was opened
     */
    public void reportFileView(String fileUrl) {
        sendReport(ACTION, "file.view",
                OBJECT_ID, fileUrl
        );
    }

    /**
     * The check in on the event
     * @param  eventId  - the id of the event in the conference/app-context
     * @param  firstTime  - indicates whether the attendee is checking in for the first time.
     *                    Allowed values: true, false
     */
    public void reportCheckin(String eventId, boolean firstTime) {
        // Also overrides the default "event" field with the given id, which may differ from the
        // injected eventId.
        sendReport(ACTION, "checkin",
                OBJECT_ID, eventId,
                "event", eventId,
                "firstTime", Boolean.toString(firstTime)
        );
    }

    /**
     * The check out from the event
     * @param  eventId  - the id of the event in the conference/app-context
     */
    public void reportCheckout(String eventId) {
        sendReport(ACTION, "checkout",
                OBJECT_ID, eventId
        );
    }

    /**
     * Open the newsfeed screen
     */
    public void reportViewTimeline() {
        sendReport(ACTION, "view",
                TARGET, "timeline"
        );
    }

    /**
     * Open the activity screen for user
     * @param  ownerId  - a serialized id of an user which activity is being viewed
     */
    public void reportViewActivityScreenOf(String ownerId) {
        sendReport(ACTION, "view",
                TARGET, "activity",
                OWNER, ownerId
        );
    }

    /**
     * Open the content screen for user
     * @param ownerId - a serialized id of an user which activity is being viewed
     * @param contentId - a serialized id of a content which is being viewed
     */
    public void reportViewContentScreenOf(String ownerId, String contentId) {
        sendReport(ACTION, "view",
                TARGET, "content",
                OWNER, ownerId,
                "content", contentId
        );
    }

    public void reportAdsView(Advertisement ad, String sourceId) {
        // Only the first view of each ad id is sent; an id is marked as sent even if the report
        // was dropped because Keen is inactive.
        if (!mSentImpressions.contains(ad.id)) {
            reportAds(ad, sourceId, "ads.view");
            mSentImpressions.add(ad.id);
        }
    }

    /**
     * Unlike views, every action is sent.
     */
    public void reportAdsAction(Advertisement ad, String sourceId) {
        reportAds(ad, sourceId, "ads.action");
    }

    private void reportAds(Advertisement ad, String sourceId, String action) {
        String deviceToken = appPrefs.getString("deviceId", null);

        sendReport(
                ACTION, action,
                "adId", ad.id,
                "adType", ad.type,
                "targetId", ad.targetId,
                "adChecksum", ad.id + "|" + deviceToken,
                "targetType", Utils.nullSafe(() -> ad.entities.target.getType())
                );
    }

    /**
     * Reports a view of a quick poll shown in the timeline
     * @param quickPoll - the pollEntry/activity object that was displayed
     */
    public void reportViewQuickPoll(QuickPollEntry quickPoll) {
        // A null sessionID is skipped, so this report has no sessionID field.
        reportViewQuickPoll(quickPoll, "timeline", null);
    }

    public void reportViewQuickPoll(QuickPollEntry quickPoll, String sourceType, String sessionID) {
        // Only the first view of each poll id is sent during the lifetime of this instance.
        if (!mSentPollView.contains(quickPoll.id)) {
            sendReport(
                    ACTION, "poll.view",
                    "poll", quickPoll.id,
                    "sourceType", sourceType,
                    "sessionID", sessionID
            );

            mSentPollView.add(quickPoll.id);
        }
    }

    public void reportFeatureSearch(String query, String featureId) {
        sendReport(
                ACTION, "search.guide",
                "query", query,
                "featureId", featureId
        );
    }

    public void reportAppSearch(String query) {
        sendReport(
                ACTION, "search.app",
                "query", query
        );
    }

    public void reportAttendeeSearch(String query) {
        sendReport(
                ACTION, "search.attendees",
                "query", query
        );
    }

    public void reportTagSearch(String tagId) {
        sendReport(
                ACTION, "search.tag",
                "tagId", tagId
        );
    }
}
