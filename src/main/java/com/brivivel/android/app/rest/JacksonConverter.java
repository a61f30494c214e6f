package com.brivivel.android.app.rest;

import com.brivivel.android.app.rpc.JsonRpcException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Retrofit converter over the app's ObjectMapper. A JSON-RPC answer ({"jsonrpc":"2.0", ...}) is
 * unwrapped: its "result" is converted, and its "error" fails the call with a
 * {@link JsonRpcException} as the cause of the RetrofitError. Any other body is converted whole.
 */
public class JacksonConverter implements Converter {

    private static final String MIME_TYPE = "application/json; charset=UTF-8";

    private final ObjectMapper mMapper;

    public JacksonConverter(ObjectMapper mapper) {
        mMapper = mapper;
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        try (InputStream in = body.in()) {
            JsonNode node = mMapper.readTree(in);
            if (node != null && node.isObject() && node.has("jsonrpc")) {
                final JsonNode error = node.get("error");
                if (error != null && !error.isNull()) {
                    throw new ConversionException(error.toString(),
                            new JsonRpcException(mMapper.treeToValue(error, JsonRpcException.RpcError.class)));
                }
                node = node.path("result");
            }
            return mMapper.readValue(mMapper.treeAsTokens(node), mMapper.getTypeFactory().constructType(type));
        } catch (IOException e) {
            throw new ConversionException(e);
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        try {
            return new TypedByteArray(MIME_TYPE, mMapper.writeValueAsBytes(object));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
