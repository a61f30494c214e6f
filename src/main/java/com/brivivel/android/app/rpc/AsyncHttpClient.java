/*
 * Turns one JSON POST into an Observable whose subscribe callback builds the request from the
 * shared ObjectMapper and OkHttpClient and queues it on OkHttp's dispatcher. The OkHttp callback
 * then reads the answer as a JSON tree and emits it once followed by completion, or reports one
 * error. RpcApiClient uses it for both single calls and batches.
 */
package com.brivivel.android.app.rpc;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.subscriptions.Subscriptions;

/**
 * Posts a JSON body with OkHttp and emits the parsed JSON answer. Nothing is sent until the
 * returned Observable is subscribed; unsubscribing cancels the call. A non-2xx answer fails with
 * {@link HttpException}.
 */
public class AsyncHttpClient {

    /**
     * Content type of every request body; Jackson's writeValueAsBytes writes UTF-8, which matches
     * the charset declared here.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final ObjectMapper mMapper;
    private final OkHttpClient mClient;

    @Inject
    public AsyncHttpClient(ObjectMapper mapper, OkHttpClient client) {
        mMapper = mapper;
        mClient = client;
    }

    /**
     * Headers with a null value are left out.
     */
    public Observable<JsonNode> postJson(final String url, final Map<String, String> headers, final Object body) {
        // The lambda runs once per subscription, so subscribing twice sends the request twice.
        return Observable.create(subscriber -> {
            final Request.Builder builder;
            // If the body can't be serialized, the error goes to the subscriber and the early
            // return means no request is built or sent.
            try {
                builder = new Request.Builder()
                        .url(url)
                        .post(RequestBody.create(JSON, mMapper.writeValueAsBytes(body)));
            } catch (IOException e) {
                subscriber.onError(e);
                return;
            }
            // headers must be a non-null map; header() replaces any earlier value with the same
            // name.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
            final Call call = mClient.newCall(builder.build());
            // The cancel hook is registered before enqueue so that an unsubscribe at any later
            // moment reaches the in-flight call.
            subscriber.add(Subscriptions.create(call::cancel));
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    subscriber.onError(e);
                }

                @Override
                public void onResponse(Response response) {
                    try {
                        // The body is closed before throwing so the connection is released; for
                        // example, a 404 answer with the message "Not Found" fails as "HTTP 404
                        // Not Found".
                        if (!response.isSuccessful()) {
                            response.body().close();
                            throw new HttpException(response.code(), response.message());
                        }
                        // A malformed JSON body throws here and reaches the catch below as
                        // onError.
                        final JsonNode node = mMapper.readTree(response.body().byteStream());
                        response.body().close();
                        subscriber.onNext(node);
                        subscriber.onCompleted();
                    } catch (Throwable e) {
                        // Anything thrown here would end OkHttp's dispatcher thread and leave
                        // the subscriber waiting.
                        subscriber.onError(e);
                    }
                }
            });
        });
    }

    /**
     * The server answered with an HTTP status outside 2xx.
     */
    public static class HttpException extends IOException {
        /**
         * Kept apart from the message so callers can branch on the status without parsing text.
         */
        public final int code;

        public HttpException(int code, String message) {
            super("HTTP " + code + " " + message);
            this.code = code;
        }
    }
}
