/*
 * Models a sponsor advertisement read from JSON with Jackson and shown as a TimeLineItem.
 * getTimeLineType gives gallery and session ads their own entry types, and every other type string
 * falls back to the simple sponsor entry. getTimeStamp picks the ad's position on the timeline
 * from its publish mode, its scheduled time and any move-to-top times that have already passed.
 * Two ads are equal only when both id and rev match.
 */
package com.brivivel.android.app.model.ads;

import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.config.Image;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Advertisement implements TimeLineItem {

    public final static String TYPE_DOCUMENT = "ads.document";
    public final static String TYPE_GALLERY = "ads.gallery";
    public final static String TYPE_APP = "ads.app";
    public final static String TYPE_ECOMMERCE = "ads.ecommerce";
    public final static String TYPE_SESSION = "ads.session";
    public final static String TYPE_BANNER = "ads.banner";

    public final static String PUBLISH_NOW = "now";
    public final static String PUBLISH_SCHEDULED = "scheduled";

    public String id;
    public String rev;
    public String type;
    @JsonProperty("target")
    public String targetId;
    @JsonProperty("targetPlaceholderIcon")
    public int targetPlaceholderIcon = -1;
    public Advertisement.AdAttrs attrs;
    public Advertisement.ScheduledAt scheduledAt;
    public Advertisement.MoveToTop moveTop;
    /**
     * Defaults to PUBLISH_NOW, so an ad whose JSON has no publish value is timed by createdAt.
     */
    public String publish = PUBLISH_NOW;
    public Date createdAt;
    public Hidden hidden;

    public Advertisement.Entities entities;

    /**
     * TimeLineItem
     **/
    @Override
    public TimeLineItem.EntryType getTimeLineType() {
        // Document, app, ecommerce and banner ads, and any unknown type string, all reach the
        // default branch.
        switch (type) {
            case TYPE_GALLERY:
                return TimeLineItem.EntryType.SPONSOR_ADS_GALLERY;
            case TYPE_SESSION:
                return TimeLineItem.EntryType.SPONSOR_ADS_SESSION;
            default:
                return TimeLineItem.EntryType.SPONSOR_ADS_SIMPLE;
        }
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public Date getTimeStamp() {
        // The base time is createdAt when publish is "now"; for any other value it is
        // scheduledAt.time.
        final Date time = PUBLISH_NOW.equals(publish) ? createdAt : scheduledAt.time;
        final long now = System.currentTimeMillis();
        final List<Date> candidates = new ArrayList<>();
        // moveTop.at is read through Utils.nullSafe with an empty list as the fallback.
        final List<Date> toTopList = Utils.nullSafe(() -> moveTop.at, Collections.emptyList());
        for (Date date : toTopList) {
            // Only move-to-top times already in the past count. Example: with createdAt at 10:00,
            // move times at 11:00 and 15:00 and the clock at 12:00, the candidates are 11:00 and
            // 10:00, so the result is 11:00.
            if (date.getTime() < now) candidates.add(date);
        }
        candidates.add(time);
        // Returns the latest candidate, so a past move-to-top time pulls the ad forward but can
        // never push it earlier than its base time.
        return Collections.max(candidates);
    }
    /**
     * TimeLineItem --
     **/

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Advertisement)) return false;

        Advertisement that = (Advertisement) o;

        // A newer rev of the same id is a different object, so a changed ad does not compare equal
        // to its old copy.
        if (!id.equals(that.id)) return false;
        return rev.equals(that.rev);

    }

    @Override
    public int hashCode() {
        // Built from the same id and rev as equals, keeping the two consistent in hash
        // collections.
        int result = id.hashCode();
        result = 31 * result + rev.hashCode();
        return result;
    }

    public static class AdAttrs {
        public String caption;
        public Image image;
        public List<Image> images;
        public String url;
        public String googlePlay;
        public String fileurl;
        public String button;
        public String sessionId;
        /**
         * Resolved on the client from sessionId; not part of the JSON.
         */
        @JsonIgnore
        public Session session;
    }

    public static class Entities {
        /**
         * The promoted item: the guide item with id targetId, else the one read from
         * defaultTargetNode. Kept when the ad is written to JSON and read back.
         */
        public AdsTarget target;
        /**
         * The target as the server embeds it, for items the app's guide does not hold.
         */
        @JsonProperty("defaultTarget")
        public JsonNode defaultTargetNode;
    }

    public static class MoveToTop {
        /**
         * Times at which the ad moves back to the top of the timeline.
         */
        public List<Date> at;
    }

    public static class ScheduledAt {
        public Date time;
    }
}
