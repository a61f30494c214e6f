package com.brivivel.android.app.rpc;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One JSON-RPC 2.0 request: {"jsonrpc":"2.0","id":n,"method":"...","params":[...]}. The params
 * are sent positionally, in the order given. Ids are unique within the process, so the answers of
 * a batch can be matched to their requests.
 */
public class RpcRequest {

    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    @JsonProperty("jsonrpc")
    public final String jsonrpc = "2.0";

    @JsonProperty("id")
    public final long id;

    @JsonProperty("method")
    public final String method;

    @JsonProperty("params")
    public final List<Object> params;

    public RpcRequest(String method, Object... params) {
        this.id = NEXT_ID.getAndIncrement();
        this.method = method;
        this.params = params == null ? Arrays.asList((Object) null) : Arrays.asList(params);
    }

    @Override
    public String toString() {
        return method + "#" + id;
    }
}
