/*
 * Keeps the backend state in memory and answers JSON-RPC calls through the synchronized handle,
 * which serializes them: it maps an event key starting with "s_" to the first seed event, rejects
 * any method other than device.register and the hub ones unless the device id is already
 * registered, and then dispatches by method name, passing unknown names on to Social. A client
 * therefore registers a device first, then logs in or creates a profile, which sets the device's
 * profile id that the profile, badge, check-in and account methods require. Failures surface as
 * RpcFailure with a message. Ids and revisions come from nextId as 19-digit zero-padded numbers,
 * so attendee.all can compare them as strings to return up to 100 attendees newer than a given
 * rev. Profile and badge edits renew the revs of the attendees linked to them, so those attendees
 * appear in that feed again.
 */
package com.brivivel.android.standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in server (test code, not part of the app): the backend's state, kept in memory while the
 * server runs, and the JSON-RPC methods for devices, accounts, profiles, badges, events,
 * attendees, the ticket check and the config snapshot. The social methods live in {@link Social}.
 * The seed (standin/seed.json) holds the app config, one sample event with every feature type,
 * and the builder settings, feeds, ads, polls and announcements; "{base}" in it becomes this
 * server's own address.
 */
public class Backend {

    static final JsonNodeFactory JSON = JsonNodeFactory.instance;
    static final int CHUNK = 100;

    /**
     * Paid tickets. The server itself never adds one, so every ticket check answers that no paid
     * ticket matches; only tests call {@link #addPaidTicketForTests}.
     */
    private static final List<ObjectNode> PAID_TICKETS = new CopyOnWriteArrayList<>();

    public static void addPaidTicketForTests(String eventId, String email, String orderId, String barcode, String name) {
        final ObjectNode ticket = JSON.objectNode();
        ticket.put("event", eventId).put("email", email).put("orderId", orderId).put("barcode", barcode).put("name", name);
        PAID_TICKETS.add(ticket);
    }

    public static void clearPaidTicketsForTests() {
        PAID_TICKETS.clear();
    }

    final ObjectMapper mapper = new ObjectMapper();
    final ObjectNode seed;
    final Social social;

    final Map<String, Device> devices = new HashMap<>();
    final Map<String, Account> accounts = new HashMap<>();          // by lower-case email
    final Map<String, String> socialLogins = new HashMap<>();       // "network:token" -> profile id
    final Map<String, ObjectNode> profiles = new HashMap<>();
    final Map<String, ObjectNode> badges = new LinkedHashMap<>();
    final Map<String, String> badgeOwners = new HashMap<>();        // badge id -> profile id
    final Map<String, Attendee> attendees = new LinkedHashMap<>();  // by attendee id
    final Map<String, String> usedTickets = new HashMap<>();        // ticket key -> attendee id
    final List<JsonNode> demoRequests = new ArrayList<>();
    final Map<String, String> badgeSettings = new HashMap<>();
    final String startedAt = now();
    private final Random random = new Random();
    private long lastId;

    public Backend(String baseUrl) throws IOException {
        String text = new String(readAll(Backend.class.getResourceAsStream("/standin/seed.json")), StandardCharsets.UTF_8);
        final LocalDate today = LocalDate.now(ZoneOffset.UTC);
        seed = (ObjectNode) mapper.readTree(text.replace("{base}", baseUrl).replace("{today}", today.toString())
                .replace("{day1}", today.plusDays(14).toString()).replace("{day2}", today.plusDays(15).toString()));
        final String capacity = System.getProperty("standin.capacity");
        if (capacity != null) {
            ((ObjectNode) seed.get("application")).put("capacity", capacity);
        }
        social = new Social(this);
    }

    /** The context a call arrives with (headers X-Api-Key, X-Event-Id, X-Device-Id, X-Signature-Key). */
    static final class Call {
        String apiKey;
        String eventKey;
        String eventId;
        String deviceId;
        String signatureKey;
        Device device;
    }

    static final class Device {
        String id;
        String instanceId;
        String profileId;
        final ObjectNode info = JSON.objectNode();
    }

    static final class Account {
        String profileId;
        String email;
        String password;
        String resetCode;
    }

    static final class Attendee {
        String id;
        String rev;
        String eventId;
        String profileId;
        String badgeId;
        boolean checkedIn;
        String createdAt;
        String updatedAt;
        String checkedAt;
    }

    // ---------------------------------------------------------------- dispatch

    public synchronized JsonNode handle(String method, ArrayNode params, Call call) {
        call.eventId = resolveEvent(call.eventKey);
        if (!method.equals("device.register") && !method.startsWith("hub.")) {
            call.device = devices.get(call.deviceId);
            if (call.device == null) {
                throw new RpcFailure("Unknown device");
            }
        }
        switch (method) {
            case "hub.snapshot.fetch":
                return snapshot(call.eventId);
            case "hub.snapshot.eventCard":
                return eventCards(params.path(0));
            case "hub.requestDemo":
                return requestDemo(params);
            case "hub.settings":
                return seed.has("hubSettings") ? seed.get("hubSettings") : JSON.objectNode();
            case "device.register":
                return register(params);
            case "device.subscribe":
                call.device.info.with("subscriptions").put(text(params, 0), text(params, 1));
                return JSON.textNode("sub-" + call.device.id + "-" + text(params, 0));
            case "device.loginIntoProfile":
                return loginIntoProfile(params, call);
            case "device.createOrAcceptProfile":
                return createProfile(params, call);
            case "device.logout":
                call.device.profileId = null;
                return ok();
            case "profile.me":
                return requireProfile(call);
            case "profile.connect":
                return connect(params, call);
            case "profile.disconnect":
                return disconnect(params, call);
            case "profile.settings":
                return settings(params, call);
            case "account.forgotPassword":
                return forgotPassword(params);
            case "account.resetPassword":
                return resetPassword(params);
            case "account.changePassword":
                return changePassword(params, call);
            case "account.changeCredentials":
                return changeCredentials(params, call);
            case "badge.list":
                return badgeList(call);
            case "badge.listTags":
                return items(seed.path("badgeTags"));
            case "badge.new":
                return badgeNew(params, call);
            case "badge.save":
                return badgeSave(params, call);
            case "badge.settings":
                badgeSettings.put(text(params, 0) + ":" + text(params, 1), params.path(2).asText());
                return ok();
            case "event.list":
                return eventList(call);
            case "event.checkin":
                return checkin(text(params, 0), call);
            case "event.checkout":
                return checkout(call);
            case "eventbrite.verifyOrder":
                return verifyTicket(call.eventId, text(params, 0), text(params, 1), null);
            case "eventbrite.verifyBarcode":
                return verifyTicket(call.eventId, null, null, text(params, 0));
            case "eventbrite.checkin":
                return ticketCheckin(params, call);
            case "attendee.all":
                return attendeeAll(params.path(0).asText(""), call);
            case "attendee.me":
                return render(requireAttendee(call));
            case "attendee.fetch":
                return attendeeFetch(text(params, 0));
            case "recent.attendees":
                return recentAttendees(call);
            default:
                return social.handle(method, params, call);
        }
    }

    // ---------------------------------------------------------------- hub

    int snapshotVersion() {
        return seed.path("snapshot").asInt();
    }

    String resolveEvent(String eventKey) {
        if (eventKey == null || eventKey.isEmpty()) {
            return null;
        }
        return eventKey.startsWith("s_") ? seed.path("events").path(0).path("id").asText() : eventKey;
    }

    ObjectNode event(String eventId) {
        for (JsonNode event : seed.path("events")) {
            if (event.path("id").asText().equals(eventId)) {
                return (ObjectNode) event;
            }
        }
        throw new RpcFailure("Event not found");
    }

    ObjectNode snapshot(String eventId) {
        final ObjectNode out = JSON.objectNode();
        out.put("snapshot", snapshotVersion());
        if (eventId == null) {
            final ObjectNode application = seed.get("application").deepCopy();
            if ("single".equals(application.path("capacity").asText())) {
                application.set("features", seed.path("events").path(0).path("features"));
            }
            out.set("data", application);
        } else {
            final ObjectNode event = event(eventId);
            final ObjectNode data = out.putObject("data");
            data.put("type", "event");
            data.put("event", eventId);
            data.set("card", event.get("card"));
            data.set("features", event.get("features"));
        }
        return out;
    }

    private ObjectNode eventCards(JsonNode versions) {
        final ObjectNode out = JSON.objectNode();
        for (Iterator<Map.Entry<String, JsonNode>> it = versions.fields(); it.hasNext(); ) {
            final Map.Entry<String, JsonNode> entry = it.next();
            final ObjectNode answer = out.putObject(entry.getKey());
            JsonNode card = null;
            for (JsonNode event : seed.path("events")) {
                if (event.path("id").asText().equals(entry.getKey())) {
                    card = event.get("card");
                }
            }
            if (card == null) {
                answer.put("code", 404);
            } else if (card.path("version").asInt() == entry.getValue().asInt()) {
                answer.put("code", 304);
            } else {
                answer.put("code", 200);
                answer.set("data", card);
            }
        }
        return out;
    }

    private JsonNode requestDemo(ArrayNode params) {
        if (text(params, 1) == null || !text(params, 1).contains("@")) {
            throw new RpcFailure("A valid email is required");
        }
        demoRequests.add(params);
        return ok();
    }

    // ---------------------------------------------------------------- devices and accounts

    private JsonNode register(ArrayNode params) {
        final JsonNode args = params.size() == 1 && params.get(0).isArray() ? params.get(0) : params;
        final String instanceId = args.path(3).asText(null);
        if (instanceId != null) {
            for (Device device : devices.values()) {
                if (instanceId.equals(device.instanceId)) {
                    return JSON.textNode(device.id);
                }
            }
        }
        final Device device = new Device();
        device.id = "d" + nextId();
        device.instanceId = instanceId;
        device.info.put("platform", args.path(0).asText()).put("version", args.path(1).asText()).put("build", args.path(2).asText());
        devices.put(device.id, device);
        return JSON.textNode(device.id);
    }

    private JsonNode loginIntoProfile(ArrayNode params, Call call) {
        final String network = network(params);
        if (network.equals("brivivel")) {
            final Account account = accounts.get(lower(text(params, 1)));
            if (account == null) {
                throw new RpcFailure("Email not found");
            }
            if (!account.password.equals(text(params, 2))) {
                throw new RpcFailure("wrong_email_pass");
            }
            return login(call, account.profileId, "login");
        }
        final String token = required(params, 1, "Token is required");
        final String profileId = socialLogins.get(network + ":" + token);
        if (profileId != null) {
            return login(call, profileId, "login");
        }
        final ObjectNode profile = newProfile();
        ((ObjectNode) profile.get("social")).put(network, token);
        socialLogins.put(network + ":" + token, profile.get("id").asText());
        return login(call, profile.get("id").asText(), "register");
    }

    private JsonNode createProfile(ArrayNode params, Call call) {
        final String email = lower(required(params, 1, "Email is required"));
        final String password = required(params, 2, "Password is required");
        if (!email.contains("@")) {
            throw new RpcFailure("Email is not valid");
        }
        final JsonNode invitations = seed.path("application").path("invitations");
        if (invitations.isArray() && invitations.size() > 0 && !contains(invitations, email)) {
            throw new RpcFailure("Registration is closed");
        }
        if (accounts.containsKey(email)) {
            throw new RpcFailure("Email is already used");
        }
        final ObjectNode profile = newProfile();
        ((ObjectNode) profile.get("social")).put("brivivel", email);
        addAccount(profile.get("id").asText(), email, password);
        return login(call, profile.get("id").asText(), "register");
    }

    private JsonNode login(Call call, String profileId, String action) {
        call.device.profileId = profileId;
        social.adoptDeviceBriefcases(call.device.id, profileId);
        final ObjectNode out = JSON.objectNode();
        out.put("id", profileId);
        out.put("rev", profiles.get(profileId).get("rev").asText());
        out.put("action", action);
        return out;
    }

    private ObjectNode newProfile() {
        final ObjectNode profile = JSON.objectNode();
        profile.put("id", "p" + nextId());
        profile.put("rev", nextId());
        profile.putObject("social");
        profile.putObject("settings");
        profile.put("createdAt", now());
        profile.put("isBanned", false);
        profiles.put(profile.get("id").asText(), profile);
        return profile;
    }

    private void addAccount(String profileId, String email, String password) {
        final Account account = new Account();
        account.profileId = profileId;
        account.email = email;
        account.password = password;
        accounts.put(email, account);
    }

    private JsonNode connect(ArrayNode params, Call call) {
        final ObjectNode profile = requireProfile(call);
        final String profileId = profile.get("id").asText();
        final ObjectNode social = (ObjectNode) profile.get("social");
        final String network = network(params);
        if (network.equals("brivivel")) {
            final String email = lower(required(params, 1, "Email is required"));
            if (accounts.containsKey(email)) {
                throw new RpcFailure("Email is already used");
            }
            if (account(profileId) != null) {
                throw new RpcFailure("Profile already has an email login");
            }
            addAccount(profileId, email, required(params, 2, "Password is required"));
            social.put("brivivel", email);
        } else {
            final String token = required(params, 1, "Token is required");
            final String owner = socialLogins.get(network + ":" + token);
            if (owner != null && !owner.equals(profileId)) {
                throw new RpcFailure("Social network is linked to another account");
            }
            socialLogins.put(network + ":" + token, profileId);
            social.put(network, token);
        }
        touchProfile(profile);
        return ok();
    }

    private JsonNode disconnect(ArrayNode params, Call call) {
        final ObjectNode profile = requireProfile(call);
        final ObjectNode social = (ObjectNode) profile.get("social");
        final String network = network(params);
        if (!social.has(network)) {
            throw new RpcFailure("Social network is not connected");
        }
        if (social.size() <= 1) {
            throw new RpcFailure("Permission denied: the last login of a profile can't be removed");
        }
        if (network.equals("brivivel")) {
            accounts.remove(social.get(network).asText());
        } else {
            socialLogins.remove(network + ":" + social.get(network).asText());
        }
        social.remove(network);
        touchProfile(profile);
        return ok();
    }

    private JsonNode settings(ArrayNode params, Call call) {
        final ObjectNode profile = requireProfile(call);
        ((ObjectNode) profile.get("settings")).put(required(params, 0, "Key is required"), params.path(1).asText());
        touchProfile(profile);
        return ok();
    }

    private JsonNode forgotPassword(ArrayNode params) {
        final Account account = accounts.get(lower(text(params, 0)));
        if (account == null) {
            throw new RpcFailure("Email not found");
        }
        account.resetCode = String.format(Locale.US, "%06d", random.nextInt(1000000));
        // The real service mails the code; the stand-in prints it.
        System.out.println("[stand-in] password reset code for " + account.email + ": " + account.resetCode);
        return ok();
    }

    /** Test hook: changes the seed (app config, events and their cards) while the server runs. */
    public synchronized void editSeedForTests(java.util.function.Consumer<ObjectNode> edit) {
        edit.accept(seed);
    }

    /** The demo requests received so far, each as its params [name, email, organization, phone]. */
    public synchronized List<JsonNode> demoRequests() {
        return new ArrayList<>(demoRequests);
    }

    /** Test hook: from now on only these emails may sign up (none given: anyone may). */
    public synchronized void inviteOnlyForTests(String... emails) {
        final ArrayNode invitations = ((ObjectNode) seed.get("application")).putArray("invitations");
        for (String email : emails) {
            invitations.add(email);
        }
    }

    /** Test hook: a moderator bans the profile that logs in with this email. */
    public synchronized void banForTests(String email) {
        final ObjectNode profile = profiles.get(accounts.get(lower(email)).profileId);
        profile.put("isBanned", true);
        touchProfile(profile);
    }

    /** The reset code last sent to this email, as the mail would show it; null if none. */
    public synchronized String resetCodeFor(String email) {
        final Account account = accounts.get(lower(email));
        return account == null ? null : account.resetCode;
    }

    /** The token this device subscribed with for the push service (device.subscribe); null if none. */
    public synchronized String subscriptionOf(String deviceId, String service) {
        final Device device = devices.get(deviceId);
        return device == null ? null : device.info.path("subscriptions").path(service).asText(null);
    }

    private JsonNode resetPassword(ArrayNode params) {
        final Account account = accounts.get(lower(text(params, 0)));
        if (account == null) {
            throw new RpcFailure("Email not found");
        }
        if (account.resetCode == null || !account.resetCode.equals(text(params, 1))) {
            throw new RpcFailure("Reset code is not valid");
        }
        account.password = checkPassword(text(params, 2));
        account.resetCode = null;
        return ok();
    }

    private JsonNode changePassword(ArrayNode params, Call call) {
        final Account account = requireAccount(call);
        if (!account.password.equals(text(params, 0))) {
            throw new RpcFailure("Wrong password");
        }
        account.password = checkPassword(text(params, 1));
        return ok();
    }

    private JsonNode changeCredentials(ArrayNode params, Call call) {
        final Account account = requireAccount(call);
        final String email = lower(required(params, 0, "Email is required"));
        if (!account.password.equals(text(params, 1))) {
            throw new RpcFailure("Wrong password");
        }
        if (accounts.containsKey(email) && accounts.get(email) != account) {
            throw new RpcFailure("Email is already used");
        }
        accounts.remove(account.email);
        account.email = email;
        accounts.put(email, account);
        final ObjectNode profile = profiles.get(account.profileId);
        ((ObjectNode) profile.get("social")).put("brivivel", email);
        touchProfile(profile);
        return ok();
    }

    private Account requireAccount(Call call) {
        final Account account = account(requireProfile(call).get("id").asText());
        if (account == null) {
            throw new RpcFailure("Profile has no email login");
        }
        return account;
    }

    private Account account(String profileId) {
        for (Account account : accounts.values()) {
            if (account.profileId.equals(profileId)) {
                return account;
            }
        }
        return null;
    }

    private static String checkPassword(String password) {
        if (password == null || password.length() < 6) {
            throw new RpcFailure("Password must have at least 6 characters");
        }
        return password;
    }

    ObjectNode requireProfile(Call call) {
        if (call.device.profileId == null) {
            throw new RpcFailure("Not logged in");
        }
        return profiles.get(call.device.profileId);
    }

    /** A profile change shows in every attendee of that profile, so their revs move too. */
    private void touchProfile(ObjectNode profile) {
        profile.put("rev", nextId());
        for (Attendee attendee : attendees.values()) {
            if (attendee.profileId.equals(profile.get("id").asText())) {
                touch(attendee);
            }
        }
    }

    // ---------------------------------------------------------------- badges

    private JsonNode badgeList(Call call) {
        final String profileId = requireProfile(call).get("id").asText();
        final ArrayNode items = JSON.arrayNode();
        for (ObjectNode badge : badges.values()) {
            if (profileId.equals(badgeOwners.get(badge.get("id").asText()))) {
                items.add(badge);
            }
        }
        return items(items);
    }

    private JsonNode badgeNew(ArrayNode params, Call call) {
        final String profileId = requireProfile(call).get("id").asText();
        final ObjectNode badge = JSON.objectNode();
        badge.put("id", "b" + nextId());
        badge.put("rev", nextId());
        badge.set("attrs", badgeAttrs(params.path(0)));
        badges.put(badge.get("id").asText(), badge);
        badgeOwners.put(badge.get("id").asText(), profileId);
        return strings(badge.get("id").asText(), badge.get("rev").asText());
    }

    private JsonNode badgeSave(ArrayNode params, Call call) {
        final String profileId = requireProfile(call).get("id").asText();
        final ObjectNode badge = badges.get(text(params, 0));
        if (badge == null || !profileId.equals(badgeOwners.get(text(params, 0)))) {
            throw new RpcFailure("Badge not found");
        }
        badge.set("attrs", badgeAttrs(params.path(2)));
        badge.put("rev", nextId());
        for (Attendee attendee : attendees.values()) {
            if (badge.get("id").asText().equals(attendee.badgeId)) {
                touch(attendee);
            }
        }
        return strings(badge.get("id").asText(), badge.get("rev").asText());
    }

    private static ObjectNode badgeAttrs(JsonNode attrs) {
        if (!attrs.isObject() || attrs.path("name").asText("").trim().isEmpty()) {
            throw new RpcFailure("Badge name is required");
        }
        return (ObjectNode) attrs;
    }

    // ---------------------------------------------------------------- events and attendees

    private JsonNode eventList(Call call) {
        final ArrayNode items = JSON.arrayNode();
        for (JsonNode event : seed.path("events")) {
            final Attendee attendee = attendee(event.path("id").asText(), call.device.profileId);
            final ObjectNode item = items.addObject();
            item.put("id", event.path("id").asText());
            item.put("attended", attendee != null);
            item.set("attendee", attendee == null ? null : render(attendee));
            item.set("hidden", null);
        }
        return items(items);
    }

    private JsonNode checkin(String badgeId, Call call) {
        final ObjectNode profile = requireProfile(call);
        final ObjectNode event = event(call.eventId);
        if (badgeId == null || !profile.get("id").asText().equals(badgeOwners.get(badgeId))) {
            throw new RpcFailure("Badge not found");
        }
        final JsonNode invitations = event.path("invitations");
        if (invitations.isArray() && invitations.size() > 0
                && !contains(invitations, profile.path("social").path("brivivel").asText(""))) {
            throw new RpcFailure("Checkin is closed by invitations list");
        }
        final JsonNode card = event.path("card");
        final String now = now();
        if ("date".equals(card.path("startCheckins").asText()) && now.compareTo(card.path("startCheckinsDate").asText()) < 0) {
            throw new RpcFailure("Checkin is not open yet");
        }
        if ("date".equals(card.path("endCheckins").asText()) && now.compareTo(card.path("endCheckinsDate").asText()) > 0) {
            throw new RpcFailure("Checkin is closed");
        }
        final Attendee attendee = checkIn(call.eventId, profile.get("id").asText(), badgeId);
        return strings(attendee.id, attendee.rev);
    }

    private Attendee checkIn(String eventId, String profileId, String badgeId) {
        Attendee attendee = attendee(eventId, profileId);
        if (attendee == null) {
            attendee = new Attendee();
            attendee.id = "a" + nextId();
            attendee.eventId = eventId;
            attendee.profileId = profileId;
            attendee.createdAt = now();
            attendees.put(attendee.id, attendee);
        }
        attendee.badgeId = badgeId;
        attendee.checkedIn = true;
        attendee.checkedAt = now();
        touch(attendee);
        return attendee;
    }

    private JsonNode checkout(Call call) {
        event(call.eventId);
        final Attendee attendee = requireAttendee(call);
        attendee.checkedIn = false;
        touch(attendee);
        return ok();
    }

    Attendee attendee(String eventId, String profileId) {
        for (Attendee attendee : attendees.values()) {
            if (attendee.eventId.equals(eventId) && attendee.profileId.equals(profileId)) {
                return attendee;
            }
        }
        return null;
    }

    Attendee requireAttendee(Call call) {
        requireProfile(call);
        final Attendee attendee = call.eventId == null ? null : attendee(call.eventId, call.device.profileId);
        if (attendee == null) {
            throw new RpcFailure("Not an attendee of this event");
        }
        return attendee;
    }

    private void touch(Attendee attendee) {
        attendee.rev = nextId();
        attendee.updatedAt = now();
    }

    ObjectNode render(Attendee attendee) {
        final ObjectNode out = JSON.objectNode();
        out.put("id", attendee.id);
        out.put("rev", attendee.rev);
        out.put("type", "attendee");
        out.put("isBanned", false);
        out.put("checkedIn", attendee.checkedIn);
        out.put("createdAt", attendee.createdAt);
        out.put("updatedAt", attendee.updatedAt);
        out.put("checkedAt", attendee.checkedAt);
        out.putArray("labels");
        out.set("badge", badges.get(attendee.badgeId));
        out.set("profile", profiles.get(attendee.profileId));
        return out;
    }

    private JsonNode attendeeAll(String sinceRev, Call call) {
        event(call.eventId);
        final List<Attendee> list = new ArrayList<>();
        for (Attendee attendee : attendees.values()) {
            if (attendee.eventId.equals(call.eventId) && attendee.rev.compareTo(sinceRev) > 0) {
                list.add(attendee);
            }
        }
        list.sort((a, b) -> a.rev.compareTo(b.rev));
        final ArrayNode items = JSON.arrayNode();
        for (Attendee attendee : list.subList(0, Math.min(CHUNK, list.size()))) {
            items.add(render(attendee));
        }
        return items(items);
    }

    private JsonNode attendeeFetch(String id) {
        final Attendee attendee = attendees.get(id);
        if (attendee == null) {
            throw new RpcFailure("Attendee not found");
        }
        return render(attendee);
    }

    private JsonNode recentAttendees(Call call) {
        final List<Attendee> list = new ArrayList<>();
        for (Attendee attendee : attendees.values()) {
            if (attendee.eventId.equals(call.eventId) && attendee.checkedIn) {
                list.add(attendee);
            }
        }
        list.sort((a, b) -> b.checkedAt.compareTo(a.checkedAt));
        final ArrayNode items = JSON.arrayNode();
        for (Attendee attendee : list.subList(0, Math.min(10, list.size()))) {
            items.add(render(attendee));
        }
        return items(items);
    }

    // ---------------------------------------------------------------- ticket check

    private ObjectNode paidTicket(String eventId, String email, String orderId, String barcode) {
        for (ObjectNode ticket : PAID_TICKETS) {
            final boolean byOrder = email != null && orderId != null
                    && email.equalsIgnoreCase(ticket.path("email").asText()) && orderId.equals(ticket.path("orderId").asText());
            final boolean byBarcode = barcode != null && barcode.equals(ticket.path("barcode").asText());
            if (ticket.path("event").asText().equals(eventId) && (byOrder || byBarcode)) {
                return ticket;
            }
        }
        return null;
    }

    private JsonNode verifyTicket(String eventId, String email, String orderId, String barcode) {
        final ObjectNode ticket = paidTicket(eventId, email, orderId, barcode);
        final ArrayNode out = JSON.arrayNode();
        if (ticket == null) {
            return out.add("not found");
        }
        out.add(usedTickets.containsKey(ticketKey(ticket)) ? "used" : "verified");
        final ObjectNode attendee = out.addObject();
        attendee.put("name", ticket.path("name").asText());
        attendee.put("email", ticket.path("email").asText());
        attendee.put("orderId", ticket.path("orderId").asText());
        attendee.put("barcode", ticket.path("barcode").asText());
        return out;
    }

    private JsonNode ticketCheckin(ArrayNode params, Call call) {
        final ObjectNode profile = requireProfile(call);
        final String badgeId = text(params, 0);
        if (badgeId == null || !profile.get("id").asText().equals(badgeOwners.get(badgeId))) {
            throw new RpcFailure("Badge not found");
        }
        final ObjectNode ticket = paidTicket(call.eventId, text(params, 1), text(params, 2), text(params, 3));
        if (ticket == null) {
            throw new RpcFailure("Ticket not found");
        }
        final String used = usedTickets.get(ticketKey(ticket));
        if (used != null && !attendees.get(used).profileId.equals(profile.get("id").asText())) {
            throw new RpcFailure("Ticket is already used");
        }
        final Attendee attendee = checkIn(call.eventId, profile.get("id").asText(), badgeId);
        usedTickets.put(ticketKey(ticket), attendee.id);
        return strings(attendee.id, attendee.rev);
    }

    private static String ticketKey(ObjectNode ticket) {
        return ticket.path("event").asText() + ":" + ticket.path("orderId").asText() + ":" + ticket.path("barcode").asText();
    }

    // ---------------------------------------------------------------- helpers

    /** Ids and revs: zero-padded, so that string order is time order. */
    synchronized String nextId() {
        lastId = Math.max(lastId + 1, System.currentTimeMillis() * 1000);
        return String.format(Locale.US, "%019d", lastId);
    }

    static String now() {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    static ObjectNode items(JsonNode items) {
        final ObjectNode out = JSON.objectNode();
        out.set("items", items.isArray() ? items : JSON.arrayNode());
        return out;
    }

    static ArrayNode strings(String... values) {
        final ArrayNode out = JSON.arrayNode();
        for (String value : values) {
            out.add(value);
        }
        return out;
    }

    static JsonNode ok() {
        return JSON.textNode("ok");
    }

    static String text(JsonNode params, int index) {
        final JsonNode node = params.path(index);
        return node.isNull() || node.isMissingNode() ? null : node.asText();
    }

    static String required(JsonNode params, int index, String message) {
        final String value = text(params, index);
        if (value == null || value.trim().isEmpty()) {
            throw new RpcFailure(message);
        }
        return value;
    }

    private static String network(JsonNode params) {
        return lower(required(params, 0, "Network is required"));
    }

    static String lower(String value) {
        return value == null ? null : value.trim().toLowerCase(Locale.US);
    }

    private static boolean contains(JsonNode array, String value) {
        for (JsonNode node : array) {
            if (node.asText().equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
