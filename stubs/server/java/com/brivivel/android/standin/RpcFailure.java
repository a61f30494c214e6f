package com.brivivel.android.standin;

/**
 * Stand-in server (test code, not part of the app): a JSON-RPC method refused the call. The
 * message goes back as error.message; the app matches some of these texts.
 */
public class RpcFailure extends RuntimeException {

    public final int code;

    public RpcFailure(String message) {
        this(1, message);
    }

    public RpcFailure(int code, String message) {
        super(message);
        this.code = code;
    }
}
