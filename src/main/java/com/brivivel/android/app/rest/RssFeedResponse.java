package com.brivivel.android.app.rest;

import com.brivivel.android.app.model.rss.RssFeed;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The feed service's answer: the feed is under responseData.feed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RssFeedResponse {

    public ResponseData responseData;

    public int responseStatus;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ResponseData {
        public RssFeed feed;
    }
}
