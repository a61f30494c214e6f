package com.brivivel.android.standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.brivivel.android.standin.Backend.JSON;

/**
 * Stand-in server (test code, not part of the app): the Twitter REST API 1.1 calls that the app's
 * twitter4j client makes, under /1.1/ (point twitter4j at it with its own setting, the system
 * property twitter4j.restBaseURL = the server's address + "1.1/"). Tweets come from the seed's
 * "twitter" section (sent minutesAgo before the server's start) and from statuses/update; answers have the API's JSON shapes, newest first.
 * <ul>
 * <li>GET search/tweets.json?q=&amp;count=&amp;max_id=: tweets whose text holds q (any case);</li>
 * <li>GET statuses/user_timeline.json?screen_name=&amp;count=&amp;max_id=: one account's tweets;</li>
 * <li>GET statuses/show/{id}.json: one tweet (404, code 144, when there is none);</li>
 * <li>POST statuses/update.json (form field status): a new tweet by the account whose OAuth
 * token signs the request (the seed's "poster" account when the token is not among its users).</li>
 * </ul>
 */
class Tweets {

    private static final DateTimeFormatter CREATED_AT =
            DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);

    private final JsonNode twitter;
    private final List<ObjectNode> tweets = new ArrayList<>();   // oldest first
    private long lastId;

    Tweets(JsonNode seed) {
        twitter = seed.path("twitter");
        for (JsonNode tweet : twitter.path("tweets")) {
            add(tweet.path("id").asLong(), tweet.path("text").asText(), user(tweet.path("user").asText()),
                    OffsetDateTime.now().minusMinutes(tweet.path("minutesAgo").asLong()));
        }
    }

    /** The answer (status, body) to a call on path (after /1.1/), or null for a path it doesn't serve. */
    synchronized Object[] handle(boolean get, String path, Map<String, String> params, String oauthToken) {
        final int count = params.containsKey("count") ? Integer.parseInt(params.get("count")) : 15;
        final long maxId = params.containsKey("max_id") ? Long.parseLong(params.get("max_id")) : Long.MAX_VALUE;
        if (get && path.equals("search/tweets.json")) {
            final String query = params.getOrDefault("q", "").toLowerCase(Locale.ENGLISH);
            final ArrayNode statuses = newestFirst(count, maxId, tweet ->
                    tweet.path("text").asText().toLowerCase(Locale.ENGLISH).contains(query));
            final ObjectNode result = JSON.objectNode();
            result.set("statuses", statuses);
            result.putObject("search_metadata").put("completed_in", 0.01).put("count", count)
                    .put("max_id", statuses.size() > 0 ? statuses.get(0).path("id").asLong() : 0)
                    .put("since_id", 0).put("query", params.getOrDefault("q", ""))
                    .put("refresh_url", "?since_id=" + lastId + "&q=" + params.getOrDefault("q", ""));
            return new Object[]{200, result};
        } else if (get && path.equals("statuses/user_timeline.json")) {
            final String name = params.getOrDefault("screen_name", "");
            return new Object[]{200, newestFirst(count, maxId, tweet ->
                    tweet.path("user").path("screen_name").asText().equalsIgnoreCase(name))};
        } else if (get && path.startsWith("statuses/show/") && path.endsWith(".json")) {
            final String id = path.substring("statuses/show/".length(), path.length() - ".json".length());
            for (ObjectNode tweet : tweets) {
                if (tweet.path("id_str").asText().equals(id)) {
                    return new Object[]{200, tweet};
                }
            }
            final ObjectNode error = JSON.objectNode();
            error.putArray("errors").addObject().put("code", 144).put("message", "No status found with that ID.");
            return new Object[]{404, error};
        } else if (!get && path.equals("statuses/update.json")) {
            final String text = params.getOrDefault("status", "");
            String author = twitter.path("poster").asText();
            for (JsonNode user : twitter.path("users")) {
                if (user.path("token").asText().equals(oauthToken)) {
                    author = user.path("screen_name").asText();
                }
            }
            return new Object[]{200, add(lastId + 1, text, user(author), OffsetDateTime.now())};
        }
        return null;
    }

    /** The tweets posted through statuses/update and the seed's, oldest first. */
    synchronized List<ObjectNode> tweets() {
        return new ArrayList<>(tweets);
    }

    private ArrayNode newestFirst(int count, long maxId, java.util.function.Predicate<JsonNode> filter) {
        final ArrayNode out = JSON.arrayNode();
        for (int i = tweets.size() - 1; i >= 0 && out.size() < count; i--) {
            final ObjectNode tweet = tweets.get(i);
            if (tweet.path("id").asLong() <= maxId && filter.test(tweet)) {
                out.add(tweet);
            }
        }
        return out;
    }

    private ObjectNode add(long id, String text, ObjectNode user, OffsetDateTime createdAt) {
        final ObjectNode tweet = JSON.objectNode();
        tweet.put("id", id).put("id_str", String.valueOf(id)).put("text", text)
                .put("created_at", CREATED_AT.format(createdAt)).put("source", "web")
                .put("favorited", false).put("retweeted", false).put("favorite_count", 0).put("retweet_count", 0);
        tweet.set("user", user);
        tweets.add(tweet);
        lastId = Math.max(lastId, id);
        return tweet;
    }

    private ObjectNode user(String screenName) {
        for (JsonNode user : twitter.path("users")) {
            if (user.path("screen_name").asText().equals(screenName)) {
                final ObjectNode copy = user.deepCopy();
                copy.remove("token");
                return copy;
            }
        }
        final ObjectNode user = JSON.objectNode();
        user.put("id", Math.abs((long) screenName.hashCode())).put("name", screenName).put("screen_name", screenName);
        return user;
    }
}
