package com.brivivel.android.standin;

import com.brivivel.android.standin.Backend.Call;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static com.brivivel.android.standin.Backend.JSON;

/**
 * Stand-in server (test code, not part of the app) for the app's backend, on a loopback port.
 * <ul>
 * <li>POST .../rpc (any POST path not listed below): JSON-RPC 2.0, one request or an array. The
 * call context comes from the headers X-Api-Key, X-Event-Id, X-Device-Id, X-Signature-Key and
 * X-Based-On-Version. hub.snapshot.fetch answers HTTP 304 when X-Based-On-Version is the current
 * snapshot.</li>
 * <li>GET /settings/social/{appId}, /settings/common/{appId}, /settings/feedback/{appStageId}:
 * builder settings.</li>
 * <li>GET /feed/load?q={feedUrl}&amp;num={n}: a news feed as JSON.</li>
 * <li>POST /upload (raw bytes): stores a photo, answers its URL as text; GET /files/{name} serves
 * it back. GET /img/{name}.png: a generated picture; GET /docs/{name}: a small PDF; GET
 * /pages/{name}: a small web page.</li>
 * <li>POST /3.0/projects/{project}/events[/{collection}]: analytics events, recorded; GET on the
 * same path lists them.</li>
 * <li>/1.1/...: the Twitter REST API calls of the app's twitter4j client ({@link Tweets}).</li>
 * </ul>
 * Start: {@code main [port]} (default 8090), or {@link #start(int)} with 0 for a free port.
 */
public final class StandInServer {

    private final HttpServer server;
    private final String baseUrl;
    private final Backend backend;
    private final Tweets tweets;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, List<JsonNode>> analytics = new LinkedHashMap<>();
    private final AtomicInteger rpcPosts = new AtomicInteger();
    private final Map<String, AtomicInteger> methodCalls = new java.util.concurrent.ConcurrentHashMap<>();
    private final Map<String, Integer> outages = new HashMap<>();

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        backend = new Backend(baseUrl);
        tweets = new Tweets(backend.seed);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public static void main(String[] args) throws IOException {
        final StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Stand-in server at " + server.baseUrl());
        System.out.println("Point the app at it with -Dbrivivel.server.url=" + server.baseUrl()
                + " -Dbrivivel.builder.url=" + server.baseUrl() + " -Dbrivivel.rss.url=" + server.baseUrl()
                + " -Dtwitter4j.restBaseURL=" + server.baseUrl() + "1.1/");
    }

    public String baseUrl() {
        return baseUrl;
    }

    public Backend backend() {
        return backend;
    }

    /** The tweets the Twitter calls serve (the seed's and the posted ones), oldest first. */
    public List<JsonNode> tweets() {
        return new ArrayList<>(tweets.tweets());
    }

    /** The analytics events recorded for one collection. */
    public synchronized List<JsonNode> analyticsEvents(String collection) {
        return new ArrayList<>(analytics.getOrDefault(collection, new ArrayList<>()));
    }

    /** How many HTTP requests the JSON-RPC endpoint has had (a batch counts once). */
    public int rpcPosts() {
        return rpcPosts.get();
    }

    /** How many times the JSON-RPC method has been called (304 answers included). */
    public int calls(String method) {
        return methodCalls.getOrDefault(method, new AtomicInteger()).get();
    }

    /**
     * Test hook: the next count calls of the method (a JSON-RPC method, or a Twitter call's path after /1.1/ such as
     * search/tweets.json) find the server unavailable (HTTP 503), as a lost connection would.
     */
    public synchronized void failNext(String method, int count) {
        outages.put(method, count);
    }

    private synchronized boolean takeOutage(String method) {
        final int left = outages.getOrDefault(method, 0);
        outages.put(method, Math.max(0, left - 1));
        return left > 0;
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            final String path = exchange.getRequestURI().getPath();
            final String[] parts = path.substring(1).split("/");
            final boolean get = exchange.getRequestMethod().equals("GET");
            if (get && path.startsWith("/settings/") && parts.length == 3) {
                sendJson(exchange, 200, settings(parts[1]));
            } else if (get && path.equals("/feed/load")) {
                final JsonNode feed = feed(query(exchange).get("q"), query(exchange).get("num"));
                sendJson(exchange, feed.path("responseStatus").asInt(), feed);
            } else if (!get && path.equals("/upload")) {
                final String name = backend.nextId() + extension(exchange.getRequestHeaders().getFirst("Content-Type"));
                synchronized (this) {
                    files.put(name, Backend.readAll(exchange.getRequestBody()));
                }
                send(exchange, 200, "text/plain", (baseUrl + "files/" + name).getBytes(StandardCharsets.UTF_8));
            } else if (get && path.startsWith("/files/") && files.containsKey(parts[1])) {
                send(exchange, 200, parts[1].endsWith(".png") ? "image/png" : "image/jpeg", files.get(parts[1]));
            } else if (get && path.startsWith("/img/")) {
                send(exchange, 200, "image/png", picture(parts[1]));
            } else if (get && path.startsWith("/pages/")) {
                send(exchange, 200, "text/html; charset=utf-8", page(parts[1]));
            } else if (get && path.startsWith("/docs/")) {
                send(exchange, 200, "application/pdf", pdf(parts[1]));
            } else if (path.startsWith("/3.0/projects/") && parts.length >= 4 && parts[3].equals("events")) {
                sendJson(exchange, 200, analytics(get, parts.length > 4 ? parts[4] : null, exchange));
            } else if (path.startsWith("/1.1/")) {
                twitter(exchange, get, path.substring("/1.1/".length()));
            } else if (!get) {
                rpc(exchange);
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    // ---------------------------------------------------------------- JSON-RPC

    private void rpc(HttpExchange exchange) throws IOException {
        rpcPosts.incrementAndGet();
        final JsonNode body;
        try {
            body = backend.mapper.readTree(exchange.getRequestBody());
        } catch (IOException e) {
            sendJson(exchange, 200, answer(null, null, new RpcFailure(-32700, "Parse error")));
            return;
        }
        final Call call = new Call();
        call.apiKey = header(exchange, "X-Api-Key");
        call.eventKey = header(exchange, "X-Event-Id");
        call.deviceId = header(exchange, "X-Device-Id");
        call.signatureKey = header(exchange, "X-Signature-Key");
        // An empty array is answered here with an empty array, unlike JSON-RPC 2.0, which answers
        // an empty batch with a single Invalid Request error object.
        if (body != null && body.isArray()) {
            final ArrayNode answers = JSON.arrayNode();
            for (JsonNode request : body) {
                answers.add(invoke(request, call));
            }
            sendJson(exchange, 200, answers);
            return;
        }
        if (body == null || !body.isObject()) {
            sendJson(exchange, 200, answer(null, null, new RpcFailure(-32600, "Invalid request")));
            return;
        }
        final String method = body.path("method").asText();
        if (takeOutage(method)) {
            send(exchange, 503, "text/plain", "Service unavailable".getBytes(StandardCharsets.UTF_8));
            return;
        }
        final String basedOn = header(exchange, "X-Based-On-Version");
        if (method.equals("hub.snapshot.fetch") && basedOn != null
                && basedOn.equals(String.valueOf(backend.snapshotVersion()))) {
            methodCalls.computeIfAbsent(method, key -> new AtomicInteger()).incrementAndGet();
            exchange.sendResponseHeaders(304, -1);
            return;
        }
        final ObjectNode answer = invoke(body, call);
        // A refused demo request is an HTTP failure: the app only looks at the status.
        final int status = method.equals("hub.requestDemo") && answer.has("error") ? 400 : 200;
        sendJson(exchange, status, answer);
    }

    /**
     * Every request gets an answer object here, including one with no id. JSON-RPC 2.0 sends no
     * response to such a notification, either alone or inside a batch.
     */
    private ObjectNode invoke(JsonNode request, Call context) {
        final Call call = new Call();
        call.apiKey = context.apiKey;
        call.eventKey = context.eventKey;
        call.deviceId = context.deviceId;
        call.signatureKey = context.signatureKey;
        final JsonNode params = request.path("params");
        methodCalls.computeIfAbsent(request.path("method").asText(), key -> new AtomicInteger()).incrementAndGet();
        try {
            final JsonNode result = backend.handle(request.path("method").asText(),
                    params.isArray() ? (ArrayNode) params : JSON.arrayNode(), call);
            return answer(request.get("id"), result, null);
        } catch (RpcFailure failure) {
            return answer(request.get("id"), null, failure);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return answer(request.get("id"), null, new RpcFailure(-32603, "Internal error: " + e));
        }
    }

    private static ObjectNode answer(JsonNode id, JsonNode result, RpcFailure failure) {
        final ObjectNode answer = JSON.objectNode();
        answer.put("jsonrpc", "2.0");
        answer.set("id", id);
        if (failure == null) {
            answer.set("result", result);
        } else {
            answer.putObject("error").put("code", failure.code).put("message", failure.getMessage());
        }
        return answer;
    }

    // ---------------------------------------------------------------- builder settings, feeds, analytics

    private JsonNode settings(String kind) {
        final JsonNode settings = backend.seed.path("builder").path(kind);
        return settings.isMissingNode() ? JSON.objectNode() : settings;
    }

    /** The seed feed whose url matches q, in the shape RssClient reads; an unknown url gets a 404 answer. */
    private JsonNode feed(String url, String num) {
        JsonNode feed = null;
        for (JsonNode candidate : backend.seed.path("feeds")) {
            if (candidate.path("feedUrl").asText().equals(url)) {
                feed = candidate;
            }
        }
        final ObjectNode out = JSON.objectNode();
        if (feed == null) {   // no such feed
            out.putNull("responseData");
            out.put("responseStatus", 404);
            return out;
        }
        final ObjectNode copy = feed.deepCopy();
        final ArrayNode entries = copy.withArray("entries");
        final int limit = num == null ? entries.size() : Integer.parseInt(num);
        while (entries.size() > limit) {
            entries.remove(entries.size() - 1);
        }
        out.putObject("responseData").set("feed", copy);
        out.put("responseStatus", 200);
        return out;
    }

    private synchronized JsonNode analytics(boolean get, String collection, HttpExchange exchange) throws IOException {
        if (get) {
            final ObjectNode out = JSON.objectNode();
            for (Map.Entry<String, List<JsonNode>> entry : analytics.entrySet()) {
                if (collection == null || collection.equals(entry.getKey())) {
                    out.putArray(entry.getKey()).addAll(entry.getValue());
                }
            }
            return out;
        }
        final JsonNode body = backend.mapper.readTree(exchange.getRequestBody());
        if (collection != null) {
            analytics.computeIfAbsent(collection, key -> new ArrayList<>()).add(body);
            return JSON.objectNode().put("created", true);
        }
        // A batch: {collection: [event, ...]} answered with one {success: true} per event.
        final ObjectNode out = JSON.objectNode();
        body.fields().forEachRemaining(entry -> {
            final ArrayNode results = out.putArray(entry.getKey());
            for (JsonNode event : entry.getValue()) {
                analytics.computeIfAbsent(entry.getKey(), key -> new ArrayList<>()).add(event);
                results.addObject().put("success", true);
            }
        });
        return out;
    }

    private void twitter(HttpExchange exchange, boolean get, String path) throws IOException {
        if (takeOutage(path)) {
            send(exchange, 503, "text/plain", "Service unavailable".getBytes(StandardCharsets.UTF_8));
            return;
        }
        final Map<String, String> params = query(exchange);
        if (!get) {
            params.putAll(form(new String(Backend.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        }
        final String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        // Only the oauth_token value is read from the Authorization header, and the OAuth
        // signature is never checked. The real Twitter REST API rejects a request whose signature
        // does not verify, with HTTP 401.
        final Matcher token = Pattern.compile("oauth_token=\"([^\"]*)\"").matcher(authorization == null ? "" : authorization);
        final Object[] answer = tweets.handle(get, path, params, token.find() ? URLDecoder.decode(token.group(1), "UTF-8") : null);
        if (answer == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            sendJson(exchange, (Integer) answer[0], (JsonNode) answer[1]);
        }
    }

    // ---------------------------------------------------------------- files

    /** A 256x256 picture whose colour comes from its name. */
    private static byte[] picture(String name) throws IOException {
        final BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        final Color color = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.5f, 0.9f);
        for (int y = 0; y < 256; y++) {
            for (int x = 0; x < 256; x++) {
                image.setRGB(x, y, ((x / 32 + y / 32) % 2 == 0 ? color : color.darker()).getRGB());
            }
        }
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A web page with its name as title, for links and web page features. */
    private static byte[] page(String name) {
        final String title = name.replaceAll("[^A-Za-z0-9 -]", "");
        return ("<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>Page served by the stand-in server.</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** A one-page PDF that shows its own name. */
    private static byte[] pdf(String name) {
        final String text = name.replaceAll("[()\\\\]", "");
        final String stream = "BT /F1 24 Tf 72 720 Td (" + text + ") Tj ET";
        final String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        final StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        final int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        final int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static String extension(String contentType) {
        return contentType != null && contentType.contains("png") ? ".png" : ".jpg";
    }

    // ---------------------------------------------------------------- HTTP helpers

    private static String header(HttpExchange exchange, String name) {
        final String value = exchange.getRequestHeaders().getFirst(name);
        return value == null || value.isEmpty() ? null : value;
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        return form(exchange.getRequestURI().getRawQuery());
    }

    private static Map<String, String> form(String query) throws IOException {
        final Map<String, String> out = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                final int eq = pair.indexOf('=');
                if (eq > 0) {
                    out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return out;
    }

    private void sendJson(HttpExchange exchange, int status, JsonNode body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", backend.mapper.writeValueAsBytes(body));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
