/*
 * Holds per-event social integration switches and event hashtags read from JSON. Each switch
 * starts true, so any key absent from the payload leaves that feature on. Hashtags start as an
 * empty list and are filled by a setter that accepts any JSON node.
 */
package com.brivivel.android.app.model.requestademo;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class SocialSettings {

    @JsonProperty("application")
    public String application;

    @JsonProperty("event")
    public String event;

    /**
     * The same default of true applies to every boolean switch below.
     */
    @JsonProperty("facebook_connections")
    public boolean facebookConnections = true;

    @JsonProperty("google_login")
    public boolean googleLogin = true;

    @JsonProperty("linkedin_sharing")
    public boolean linkedinSharing = true;

    @JsonProperty("linkedin_connections")
    public boolean linkedinConnections = true;

    @JsonProperty("twitter_login")
    public boolean twitterLogin = true;

    @JsonProperty("linkedin_login")
    public boolean linkedinLogin = true;

    @JsonProperty("facebook_sharing")
    public boolean facebookSharing = true;

    @JsonProperty("twitter_connections")
    public boolean twitterConnections = true;

    @JsonProperty("recent_news")
    public boolean recentNews = true;

    @JsonProperty("twitter_sharing")
    public boolean twitterSharing = true;

    @JsonProperty("recent_tweets")
    public boolean recentTweets = true;

    @JsonProperty("recent_badges")
    public boolean recentBadges = true;

    @JsonProperty("google_connections")
    public boolean googleConnections = true;

    @JsonProperty("google_sharing")
    public boolean googleSharing = true;

    @JsonProperty("facebook_login")
    public boolean facebookLogin = true;

    /**
     * Starts as an immutable empty list, which stays in place if no usable hashtags arrive.
     */
    @JsonProperty("hashtags")
    public List<String> hashtags = Collections.emptyList();

    /**
     * Takes the raw node so that a non-array value is logged instead of failing the whole parse.
     */
    @JsonProperty("hashtags")
    @Deprecated
    public void setHashtags(JsonNode node) {
        // Elements go through asText, so a numeric entry such as 5 is stored as the string "5".
        if (node.isArray()) {
            ArrayNode array = (ArrayNode) node;
            // A fresh list replaces the immutable empty default before any adds.
            this.hashtags = new ArrayList<>();
            for (JsonNode n : array) {
                hashtags.add(n.asText());
            }
        } else {
            // The previous list is kept, which is the empty default unless an earlier array was
            // set.
            Timber.w("cannot parse social hashtags: %s", node);
        }
    }
}
