/*
 * Calls the Retrofit clients built by RestApiModule against an in-process StandInServer, as plain
 * JUnit tests with no Robolectric runner. Before the tests, the server starts on a free port and
 * its base URL is written into the three URL properties; after them, the server stops and the
 * properties are cleared. The tests cover snapshot fetch with not-modified answers, per-event card
 * versions, the builder and RSS clients, and a demo request the server refuses.
 */
package com.brivivel.android.app.rest;

import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.config.EventConfigDetails;
import com.brivivel.android.app.model.events.EventCardResponse;
import com.brivivel.android.app.model.requestademo.CommonSettings;
import com.brivivel.android.app.rpc.RpcRequest;
import com.brivivel.android.app.utils.JsonUtils;
import com.brivivel.android.standin.StandInServer;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Collections;
import java.util.Map;

import retrofit.RetrofitError;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The Retrofit clients against the stand-in server, started in-process on a free loopback port.
 */
public class RestClientTest {

    private static final String API_KEY = "demo-api-key";

    private static StandInServer server;
    private static ObjectMapper mapper;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port; baseUrl then gives the address actually used.
        server = StandInServer.start(0);
        for (String property : new String[]{RestApiModule.SERVER_URL_PROPERTY, RestApiModule.BUILDER_URL_PROPERTY, RestApiModule.RSS_URL_PROPERTY}) {
            System.setProperty(property, server.baseUrl());
        }
        // One mapper is shared by every client the tests build.
        mapper = JsonUtils.buildObjectMapper();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        for (String property : new String[]{RestApiModule.SERVER_URL_PROPERTY, RestApiModule.BUILDER_URL_PROPERTY, RestApiModule.RSS_URL_PROPERTY}) {
            System.clearProperty(property);
        }
    }

    @Test
    public void snapshotThenNotModified() {
        final RestClient client = new RestApiModule().provideClient(mapper, "demo");
        // A last-known snapshot of "0" asks for the full config; postParseValidate runs before the
        // data is inspected.
        final AppStageConfig config = client.latestSnapshot(new RpcRequest("hub.snapshot.fetch"), API_KEY, "ev1", "0")
                .toBlocking().single();
        config.postParseValidate();
        assertTrue(config.data instanceof EventConfigDetails);
        assertFalse(config.data.features.isEmpty());

        try {
            // Sending back the snapshot just received gets HTTP 304, which this client reports as
            // a RetrofitError, not as an empty result.
            client.latestSnapshot(new RpcRequest("hub.snapshot.fetch"), API_KEY, "ev1", "" + config.snapshot)
                    .toBlocking().single();
            fail("expected 304");
        } catch (RetrofitError e) {
            assertEquals(304, e.getResponse().getStatus());
        }
    }

    @Test
    public void eventCardsAnswerPerVersion() {
        final RestClient client = new RestApiModule().provideClient(mapper, "demo");
        final Map<String, EventCardResponse> fresh = client.eventCards(
                new RpcRequest("hub.snapshot.eventCard", Collections.singletonMap("ev1", 0)), API_KEY).toBlocking().single();
        assertEquals(200, fresh.get("ev1").code);
        final int version = fresh.get("ev1").data.version;
        final Map<String, EventCardResponse> same = client.eventCards(
                new RpcRequest("hub.snapshot.eventCard", Collections.singletonMap("ev1", version)), API_KEY).toBlocking().single();
        assertEquals(304, same.get("ev1").code);
    }

    @Test
    public void builderSettingsAndNewsFeed() {
        final CommonSettings common = new RestApiModule().provideBuilderClient(mapper).commonSettings("demo").toBlocking().single();
        assertNotNull(common);
        // The feed URL is built from the server's base URL, and the count of 2 limits the feed to
        // two entries.
        final RssFeedResponse feed = new RestApiModule().provideRssClient(mapper)
                .getRssFeed(server.baseUrl() + "rss/news.xml", 2).toBlocking().single();
        assertEquals(2, feed.responseData.feed.entries.size());
    }

    @Test
    public void refusedDemoRequestIsAnHttpFailure() {
        final RestClient client = new RestApiModule().provideClient(mapper, "demo");
        // The first request is answered with status 200.
        assertEquals(200, client.requestADemo(new RpcRequest("hub.requestDemo", "Ann", "ann@test.example", "", "555"), API_KEY)
                .toBlocking().single().getStatus());
        try {
            // The same request with an empty second argument is refused with HTTP 400, which comes
            // back as a RetrofitError.
            client.requestADemo(new RpcRequest("hub.requestDemo", "Ann", "", "", "555"), API_KEY).toBlocking().single();
            fail("expected 400");
        } catch (RetrofitError e) {
            assertEquals(400, e.getResponse().getStatus());
        }
    }
}
