package com.brivivel.android.app.rpc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * The server answered a JSON-RPC request with an error object. The HTTP exchange itself went
 * fine; callers read mRpcError.message and match it against the texts they know.
 */
public class JsonRpcException extends RuntimeException {

    public final RpcError mRpcError;

    public JsonRpcException(RpcError rpcError) {
        super(rpcError.message);
        mRpcError = rpcError;
    }

    /**
     * The "error" member of a JSON-RPC response.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RpcError {
        public int code;
        public String message;
        public JsonNode data;

        public RpcError() {
        }

        public RpcError(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
