package com.brivivel.android.app.rest;

import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.events.EventCardResponse;
import com.brivivel.android.app.rpc.RpcApiClient;
import com.brivivel.android.app.rpc.RpcRequest;

import java.util.Map;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.POST;

import rx.Observable;

/**
 * The hub calls, sent as JSON-RPC requests to the same endpoint as {@link RpcApiClient}. A
 * snapshot request carries the version the app holds; the server answers HTTP 304 when it is
 * still current, which reaches the subscriber as a RetrofitError with that status.
 */
public interface RestClient {

    @POST("/rpc")
    Observable<AppStageConfig> latestSnapshot(@Body RpcRequest request,
                                              @Header(RpcApiClient.HEADER_API_KEY) String apiKey,
                                              @Header(RpcApiClient.HEADER_EVENT_ID) String eventId,
                                              @Header(RpcApiClient.HEADER_BASED_ON_VERSION) String basedOnVersion);

    @POST("/rpc")
    Observable<Map<String, EventCardResponse>> eventCards(@Body RpcRequest request,
                                                          @Header(RpcApiClient.HEADER_API_KEY) String apiKey);

    @POST("/rpc")
    Observable<Response> requestADemo(@Body RpcRequest request,
                                      @Header(RpcApiClient.HEADER_API_KEY) String apiKey);
}
