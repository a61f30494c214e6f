/*
 * Runs RpcApiClient end to end against a StandInServer that runs in the same JVM. The server
 * starts once, on a port it picks. The client is built by hand from its factories, and one
 * ObjectMapper is shared between the HTTP layer and the RPC layer. Most tests register a fresh
 * device and pass its id with each call. The call helper blocks for one answer, and rpcError turns
 * a JsonRpcException into its message. Server state lasts across tests, so each test uses its own
 * device and email.
 */
package com.brivivel.android.app.rpc;

import com.brivivel.android.app.model.profile.LoginResponse;
import com.brivivel.android.app.model.timeline.TimeLineResponse;
import com.brivivel.android.app.rest.RestApiModule;
import com.brivivel.android.app.utils.JsonUtils;
import com.brivivel.android.standin.Backend;
import com.brivivel.android.standin.StandInServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.squareup.okhttp.OkHttpClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * RpcApiClient against the stand-in server, started in-process on a free loopback port.
 */
public class RpcApiClientTest {

    /**
     * Sent unchanged with every call. EVENT is the event that the check-in, timeline, briefcase
     * and ticket calls name.
     */
    private static final String API_KEY = "demo-api-key";
    private static final String EVENT = "ev1";
    private static final String SIGNATURE = "app.demo";

    /**
     * Shared by all tests: set once in startServer and released in stopServer.
     */
    private static StandInServer server;
    private static RpcApiClient client;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take any free port; baseUrl() then reports the port it actually
        // got.
        server = StandInServer.start(0);
        System.setProperty(RestApiModule.SERVER_URL_PROPERTY, server.baseUrl());
        final ObjectMapper mapper = JsonUtils.buildObjectMapper();
        // Each mapper provider hands out the same instance. OkHttpClient::new builds a new HTTP
        // client whenever the factory asks for one.
        client = RpcApiClient_Factory.create(RpcApiClient_MembersInjector.create(
                AsyncHttpClient_Factory.create(() -> mapper, OkHttpClient::new), () -> mapper)).get();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(RestApiModule.SERVER_URL_PROPERTY);
    }

    /**
     * Blocks for the one value the Observable emits; single() throws if it emits none or more than
     * one. An error emitted by the stream comes out of this call as an exception, which rpcError
     * relies on.
     */
    private static <T> T call(String deviceId, String eventId, Class<T> type, String method, Object... params) {
        return client.call(new RpcRequest(method, params), API_KEY, eventId, deviceId, type, SIGNATURE)
                .toBlocking().single();
    }

    /**
     * Sends no device or event id and returns the id the server assigns. The list of platform and
     * version strings goes as a single param.
     */
    private static String device() {
        return call(null, null, String.class, "device.register", Arrays.asList("android", "v2.6.6.2", "1"));
    }

    /**
     * Returns the JSON-RPC error message. A call that returns normally fails the test, and any
     * exception other than JsonRpcException propagates. The null after fail() is never reached,
     * because fail throws.
     */
    private static String rpcError(Runnable call) {
        try {
            call.run();
        } catch (JsonRpcException e) {
            return e.mRpcError.message;
        }
        fail("expected a JSON-RPC error");
        return null;
    }

    @Test
    public void signUpLogInAndWrongPassword() {
        final String device = device();
        final LoginResponse signup = call(device, null, LoginResponse.class,
                "device.createOrAcceptProfile", "brivivel", "ann@test.example", "secret1");
        assertEquals(LoginResponse.Action.register, signup.action);
        // Logout ends the session on this device, so profile.me is refused until the login below.
        assertEquals("ok", call(device, null, String.class, "device.logout"));
        assertEquals("Not logged in", rpcError(() -> call(device, null, JsonNode.class, "profile.me")));

        final LoginResponse login = call(device, null, LoginResponse.class,
                "device.loginIntoProfile", "brivivel", "ann@test.example", "secret1");
        assertEquals(LoginResponse.Action.login, login.action);
        // Logging back in finds the same profile that the sign-up created.
        assertEquals(signup.id, login.id);
        assertEquals("ann@test.example", call(device, null, JsonNode.class, "profile.me").path("social").path("brivivel").asText());

        // A wrong password and an unknown email give different messages.
        assertEquals("wrong_email_pass", rpcError(() -> call(device, null, LoginResponse.class,
                "device.loginIntoProfile", "brivivel", "ann@test.example", "wrong")));
        assertEquals("Email not found", rpcError(() -> call(device, null, LoginResponse.class,
                "device.loginIntoProfile", "brivivel", "nobody@test.example", "secret1")));
        // device() runs inside the lambda, so a second device signs up with the email that is
        // already taken and is refused.
        assertEquals("Email is already used", rpcError(() -> call(device(), null, LoginResponse.class,
                "device.createOrAcceptProfile", "brivivel", "ann@test.example", "other1")));
    }

    @Test
    public void unknownDeviceIsRefused() {
        // An id the server never issued is refused, even with a valid event.
        assertEquals("Unknown device", rpcError(() -> call("no-such-device", EVENT, JsonNode.class, "event.list")));
    }

    @Test
    public void timelinePagesWithACursor() {
        final String device = device();
        call(device, null, LoginResponse.class, "device.createOrAcceptProfile", "brivivel", "bob@test.example", "secret1");
        final Map<String, Object> attrs = new HashMap<>();
        attrs.put("name", "Bob");
        // badge.new answers with a string array; its first element is the badge id used for
        // check-in.
        final String badge = call(device, null, String[].class, "badge.new", attrs)[0];
        call(device, EVENT, String[].class, "event.checkin", badge);
        // 25 posts give a first page of 20 and a second page of 5.
        for (int i = 0; i < 25; i++) {
            call(device, EVENT, String[].class, "content.post.create", "post " + i);
        }

        final TimeLineResponse first = call(device, EVENT, TimeLineResponse.class, "timeline.fetch");
        assertEquals(20, first.getItems().size());
        // Items come newest first: item 0's id compares greater than item 19's.
        assertTrue(first.getItems().get(0).id.compareTo(first.getItems().get(19).id) > 0);
        // The first page's cursor is the only param, and it asks for the items that follow.
        final TimeLineResponse second = call(device, EVENT, TimeLineResponse.class, "timeline.fetch", first.getCursor());
        assertEquals(5, second.getItems().size());
        // The cursor "0" marks the last page.
        assertEquals("0", second.getCursor());
        assertTrue(second.getItems().get(0).id.compareTo(first.getItems().get(19).id) < 0);
    }

    @Test
    public void briefcaseSavesGoOutAsOneBatch() {
        final String device = device();
        final List<Map<String, Object>> briefcases = new ArrayList<>();
        for (String target : Arrays.asList("speaker-1", "speaker-2", "sponsor-1")) {
            final Map<String, Object> briefcase = new HashMap<>();
            briefcase.put("type", "follow");
            // A briefcase that has never been saved carries an empty id and rev.
            briefcase.put("id", "");
            briefcase.put("rev", "");
            briefcase.put("attrs", Collections.singletonMap("targetId", target));
            briefcases.add(briefcase);
        }
        // The count is read before the batch, so the difference below counts only the batched
        // requests.
        final int postsBefore = server.rpcPosts();

        client.beginBatch();
        // cache() lets the single subscribe below start all three saves inside the batch. It keeps
        // their results, so toList reads them after commitBatch without sending the calls again.
        final Observable<String[]> saves = Observable.from(briefcases)
                .flatMap(b -> client.call(new RpcRequest("briefcase.save", b), API_KEY, EVENT, device, String[].class, SIGNATURE))
                .cache();
        saves.subscribe();
        client.commitBatch();
        final List<String[]> answers = saves.toList().toBlocking().single();

        // Three saves, one POST.
        assertEquals(1, server.rpcPosts() - postsBefore);
        assertEquals(3, answers.size());
        final JsonNode synced = call(device, EVENT, JsonNode.class, "briefcase.sync");
        assertEquals(3, synced.path("items").size());
        // Syncing from the third item's rev finds nothing newer, so the next sync returns 0 items.
        final String lastRev = synced.path("items").path(2).path("rev").asText();
        assertEquals(0, call(device, EVENT, JsonNode.class, "briefcase.sync", lastRev).path("items").size());
    }

    @Test
    public void ticketCheckAnswersUnpaidUnlessATestAddsATicket() {
        final String device = device();
        assertEquals("not found", call(device, EVENT, ArrayNode.class,
                "eventbrite.verifyOrder", "cy@test.example", "1001").path(0).asText());
        // A static hook on the backend; the finally block clears it so later tests see no paid
        // tickets.
        Backend.addPaidTicketForTests(EVENT, "cy@test.example", "1001", "B-1001", "Cy");
        try {
            assertEquals("verified", call(device, EVENT, ArrayNode.class,
                    "eventbrite.verifyOrder", "cy@test.example", "1001").path(0).asText());
        } finally {
            Backend.clearPaidTicketsForTests();
        }
    }
}
