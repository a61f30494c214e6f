package com.brivivel.android.app.rest;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

/**
 * Loads a news feed as JSON from the feed service at {@link RestApiModule#rssUrl()}: the service
 * fetches the feed at feedUrl and answers {responseData: {feed: {entries: [...]}}}.
 */
public interface RssClient {

    @GET("/feed/load?v=1.0")
    Observable<RssFeedResponse> getRssFeed(@Query("q") String feedUrl, @Query("num") int num);
}
