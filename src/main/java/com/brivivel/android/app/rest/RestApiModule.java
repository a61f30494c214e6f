/*
 * Supplies Dagger with Retrofit clients for the hub server, the builder and the feed host, each
 * built on its own OkHttp client with one-minute timeouts and a JacksonConverter over the injected
 * mapper. Host lookups read system properties when called, so a property set after a client is
 * built only affects clients built later. Only the hub client carries the app stage header and is
 * scoped to the app stage.
 */
package com.brivivel.android.app.rest;

import com.brivivel.android.app.BuildConfig;
import com.brivivel.android.app.dagger.AppStageScope;
import com.brivivel.android.app.dagger.annotations.AppStageId;
import com.brivivel.android.app.rpc.RpcApiClient;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import dagger.Module;
import dagger.Provides;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * Builds the REST clients. The hosts are settings: the Java system properties
 * brivivel.server.url (default BuildConfig.SERVER_URL), brivivel.builder.url and brivivel.rss.url,
 * so that runs and tests can point the app at the stand-in server.
 */
@Module
public class RestApiModule {

    public static final String SERVER_URL_PROPERTY = "brivivel.server.url";
    public static final String BUILDER_URL_PROPERTY = "brivivel.builder.url";
    public static final String RSS_URL_PROPERTY = "brivivel.rss.url";

    static final String DEFAULT_BUILDER_URL = "https://builder.service.example/";
    static final String DEFAULT_RSS_URL = "https://feeds.service.example/";

    /**
     * Falls back to the default only when the property is absent; an empty value is returned as
     * is.
     */
    public static String serverUrl() {
        return System.getProperty(SERVER_URL_PROPERTY, BuildConfig.SERVER_URL);
    }

    public static String builderUrl() {
        return System.getProperty(BUILDER_URL_PROPERTY, DEFAULT_BUILDER_URL);
    }

    public static String rssUrl() {
        return System.getProperty(RSS_URL_PROPERTY, DEFAULT_RSS_URL);
    }

    /**
     * The JSON-RPC endpoint: "rpc" under the server URL.
     */
    public static String rpcUrl() {
        // A base ending in "/" takes "rpc" and any other takes "/rpc", so both forms get exactly
        // one slash.
        final String base = serverUrl();
        return base.endsWith("/") ? base + "rpc" : base + "/rpc";
    }

    @Provides
    @AppStageScope
    public RestClient provideClient(ObjectMapper mapper, @AppStageId final String appStageId) {
        // appStageId is captured once, so every request from this client carries the stage id it
        // was built with.
        return adapter(serverUrl(), mapper)
                .setRequestInterceptor(request -> request.addHeader(RpcApiClient.HEADER_APP_STAGE_ID, appStageId))
                .build()
                .create(RestClient.class);
    }

    @Provides
    public BuilderClient provideBuilderClient(ObjectMapper mapper) {
        return adapter(builderUrl(), mapper).build().create(BuilderClient.class);
    }

    @Provides
    public RssClient provideRssClient(ObjectMapper mapper) {
        return adapter(rssUrl(), mapper).build().create(RssClient.class);
    }

    private static RestAdapter.Builder adapter(String endpoint, ObjectMapper mapper) {
        final OkHttpClient client = new OkHttpClient();
        // Only connect and read timeouts are set; each may take up to a minute.
        client.setConnectTimeout(1, TimeUnit.MINUTES);
        client.setReadTimeout(1, TimeUnit.MINUTES);
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setClient(new OkClient(client))
                .setConverter(new JacksonConverter(mapper));
    }
}
