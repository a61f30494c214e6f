/*
 * Declares three GET calls whose bodies go through the app's JacksonConverter; each returns an
 * Observable that delivers the parsed settings or the failure as an error.
 */
package com.brivivel.android.app.rest;

import com.brivivel.android.app.model.requestademo.CommonSettings;
import com.brivivel.android.app.model.requestademo.FeedbackSettings;
import com.brivivel.android.app.model.requestademo.SocialSettings;

import retrofit.http.GET;
import retrofit.http.Path;

import rx.Observable;

/**
 * Settings the app's builder publishes, read from {@link RestApiModule#builderUrl()}.
 */
public interface BuilderClient {

    @GET("/settings/social/{appId}")
    Observable<SocialSettings> socialSettings(@Path("appId") String appId);

    @GET("/settings/common/{appId}")
    Observable<CommonSettings> commonSettings(@Path("appId") String appId);

    /**
     * Keyed by the app stage id, unlike the two calls above, which take the app id.
     */
    @GET("/settings/feedback/{appStageId}")
    Observable<FeedbackSettings> feedbackSettings(@Path("appStageId") String appStageId);
}
