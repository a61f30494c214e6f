package com.brivivel.android.app.rpc;

import com.brivivel.android.app.rest.RestApiModule;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;

/**
 * JSON-RPC 2.0 over HTTP POST to {@link RestApiModule#rpcUrl()}. The call context travels in
 * headers: X-Api-Key, X-Event-Id, X-Device-Id and X-Signature-Key (a null value leaves its header
 * out). An answer with an "error" member fails with {@link JsonRpcException}; transport failures
 * fail with the IOException OkHttp reports.
 * <p>
 * Between beginBatch() and commitBatch(), calls subscribed on the same thread are queued instead
 * of sent; commitBatch() sends them as one JSON array and hands every answer to its own caller.
 */
public class RpcApiClient {

    public static final String HEADER_API_KEY = "X-Api-Key";
    public static final String HEADER_EVENT_ID = "X-Event-Id";
    public static final String HEADER_DEVICE_ID = "X-Device-Id";
    public static final String HEADER_SIGNATURE_KEY = "X-Signature-Key";
    public static final String HEADER_BASED_ON_VERSION = "X-Based-On-Version";
    public static final String HEADER_APP_STAGE_ID = "X-App-Stage-Id";

    @Inject
    AsyncHttpClient mHttpClient;
    @Inject
    ObjectMapper mMapper;

    private final String mUrl = RestApiModule.rpcUrl();

    private final ThreadLocal<List<Pending>> mBatch = new ThreadLocal<>();

    public <T> Observable<T> call(final RpcRequest request, String apiKey, String eventId, String deviceId,
                                  final Class<T> responseType, String signatureKey) {
        final Map<String, String> headers = new HashMap<>();
        headers.put(HEADER_API_KEY, apiKey);
        headers.put(HEADER_EVENT_ID, eventId);
        headers.put(HEADER_DEVICE_ID, deviceId);
        headers.put(HEADER_SIGNATURE_KEY, signatureKey);

        return Observable.<JsonNode>create(subscriber -> {
            final List<Pending> batch = mBatch.get();
            if (batch != null) {
                batch.add(new Pending(request, headers, subscriber));
            } else {
                mHttpClient.postJson(mUrl, headers, request)
                        .map(answer -> resultOf(answer))
                        .unsafeSubscribe(subscriber);
            }
        }).map(result -> {
            try {
                return mMapper.treeToValue(result, responseType);
            } catch (Exception e) {
                throw Exceptions.propagate(e);
            }
        });
    }

    public void beginBatch() {
        mBatch.set(new ArrayList<>());
    }

    /**
     * Sends the queued calls; their answers arrive later on their own subscribers. The queue is
     * grouped by call context, so calls with different keys go out as separate arrays. The return
     * value is always null: SocialProvider.inTransaction emits it as an item of the element type
     * of the stream it wraps.
     */
    public <T> T commitBatch() {
        final List<Pending> batch = mBatch.get();
        mBatch.remove();
        if (batch == null || batch.isEmpty()) {
            return null;
        }
        final Map<Map<String, String>, List<Pending>> groups = new LinkedHashMap<>();
        for (Pending pending : batch) {
            List<Pending> group = groups.get(pending.headers);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(pending.headers, group);
            }
            group.add(pending);
        }
        for (Map.Entry<Map<String, String>, List<Pending>> group : groups.entrySet()) {
            send(group.getKey(), group.getValue());
        }
        return null;
    }

    private void send(Map<String, String> headers, final List<Pending> pendings) {
        final List<RpcRequest> requests = new ArrayList<>(pendings.size());
        for (Pending pending : pendings) {
            requests.add(pending.request);
        }
        mHttpClient.postJson(mUrl, headers, requests).subscribe(answers -> {
            final Map<Long, JsonNode> byId = new HashMap<>();
            if (answers != null && answers.isArray()) {
                for (JsonNode answer : answers) {
                    byId.put(answer.path("id").asLong(), answer);
                }
            }
            for (Pending pending : pendings) {
                if (pending.subscriber.isUnsubscribed()) {
                    continue;
                }
                // A non-array answer (an error for the whole batch) goes to every caller.
                final JsonNode answer = answers != null && answers.isArray() ? byId.get(pending.request.id) : answers;
                final JsonNode result;
                try {
                    result = resultOf(answer);
                } catch (RuntimeException e) {
                    pending.subscriber.onError(e);
                    continue;
                }
                pending.subscriber.onNext(result);
                pending.subscriber.onCompleted();
            }
        }, error -> {
            for (Pending pending : pendings) {
                pending.subscriber.onError(error);
            }
        });
    }

    private JsonNode resultOf(JsonNode answer) {
        if (answer == null || !answer.isObject()) {
            throw new JsonRpcException(new JsonRpcException.RpcError(-32603, "No answer from server"));
        }
        final JsonNode error = answer.get("error");
        if (error != null && !error.isNull()) {
            try {
                throw new JsonRpcException(mMapper.treeToValue(error, JsonRpcException.RpcError.class));
            } catch (JsonRpcException e) {
                throw e;
            } catch (Exception e) {
                throw new JsonRpcException(new JsonRpcException.RpcError(-32603, error.toString()));
            }
        }
        return answer.path("result");
    }

    private static final class Pending {
        final RpcRequest request;
        final Map<String, String> headers;
        final Subscriber<? super JsonNode> subscriber;

        Pending(RpcRequest request, Map<String, String> headers, Subscriber<? super JsonNode> subscriber) {
            this.request = request;
            this.headers = headers;
            this.subscriber = subscriber;
        }
    }
}
