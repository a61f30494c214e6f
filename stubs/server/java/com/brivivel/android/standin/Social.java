package com.brivivel.android.standin;

import com.brivivel.android.standin.Backend.Attendee;
import com.brivivel.android.standin.Backend.Call;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static com.brivivel.android.standin.Backend.JSON;
import static com.brivivel.android.standin.Backend.items;
import static com.brivivel.android.standin.Backend.now;
import static com.brivivel.android.standin.Backend.ok;
import static com.brivivel.android.standin.Backend.required;
import static com.brivivel.android.standin.Backend.strings;
import static com.brivivel.android.standin.Backend.text;

/**
 * Stand-in server (test code, not part of the app): the social JSON-RPC methods. Timeline posts
 * and photos with likes, replies, edits, hiding and reports; chat; notifications made from likes,
 * replies, mentions and the seed's announcements; briefcases with revs; ratings averaged from
 * rating briefcases; polls and votes; ads. Cursor streams answer {items, cursor} newest first,
 * with the cursor "0" on the last page.
 */
class Social {

    static final int PAGE = 20;
    static final int REPORTS_TO_HIDE = 3;

    private final Backend backend;

    private final Map<String, Content> contents = new LinkedHashMap<>();
    private final List<ObjectNode> messages = new ArrayList<>();
    private final List<Story> stories = new ArrayList<>();
    private final Map<String, Map<String, ObjectNode>> briefcases = new HashMap<>();  // owner -> id -> briefcase
    private final Map<String, Map<String, Vote>> votes = new HashMap<>();             // poll id -> profile id -> vote
    private final List<ObjectNode> announcements = new ArrayList<>();
    private final List<ObjectNode> ads = new ArrayList<>();

    Social(Backend backend) {
        this.backend = backend;
        // Seed announcements and ads get time-ordered ids and revs when the server starts.
        for (JsonNode event : backend.seed.path("events")) {
            for (JsonNode text : event.path("announcements")) {
                final ObjectNode announcement = JSON.objectNode();
                announcement.put("id", backend.nextId());
                announcement.put("rev", backend.nextId());
                announcement.put("type", "announcement-entry");
                announcement.put("event", event.path("id").asText());
                announcement.putObject("entry").put("text", text.asText()).put("createdAt", now()).put("updatedAt", now());
                announcements.add(announcement);
            }
            for (JsonNode ad : event.path("ads")) {
                final ObjectNode copy = ad.deepCopy();
                copy.put("rev", backend.nextId());
                copy.put("event", event.path("id").asText());
                copy.put("createdAt", now());
                ads.add(copy);
            }
        }
    }

    static final class Content {
        String id;
        String rev;
        String type;
        String eventId;
        String ownerId;   // attendee id
        String createdAt;
        String updatedAt;
        ObjectNode attrs;
        ArrayNode attachments;
        String hiddenBy;
        final Map<String, String> likes = new LinkedHashMap<>();   // attendee id -> created at
        final List<ObjectNode> replies = new ArrayList<>();
        final Set<String> reporters = new HashSet<>();
    }

    /** A like, reply or mention, told to the owner of the target content. */
    static final class Story {
        String id;
        String verb;
        String eventId;
        String forAttendeeId;
        String actorId;
        String contentId;
        String objectId;
        String createdAt;
    }

    static final class Vote {
        int position;
        long votedAt;
    }

    JsonNode handle(String method, ArrayNode params, Call call) {
        switch (method) {
            case "timeline.fetch":
                return timeline(text(params, 0), call);
            case "activity.fetch":
                return activity(required(params, 0, "Attendee is required"), text(params, 1), call);
            case "content.post.create":
                return create("post", attrs("text", required(params, 0, "Text is required")), params.path(1), call);
            case "content.photo.create":
                return create("photo", attrs("title", text(params, 0)).put("url", required(params, 1, "Photo url is required")),
                        params.path(2), call);
            case "content.post.edit":
                return edit("post", "text", params, call);
            case "content.photo.edit":
                return edit("photo", "title", params, call);
            case "content.post.fetchThread":
            case "content.photo.fetchThread":
                return thread(visible(text(params, 0), call), call);
            case "content.like":
                return like(text(params, 0), call);
            case "content.unlike":
                visible(text(params, 0), call).likes.remove(backend.requireAttendee(call).id);
                return ok();
            case "content.replyTo":
                return reply(text(params, 0), required(params, 1, "Text is required"), call);
            case "content.editReply":
                return editReply(text(params, 0), text(params, 1), required(params, 2, "Text is required"), call);
            case "content.hide":
                return hide(text(params, 0), true, call);
            case "content.unhide":
                return hide(text(params, 0), false, call);
            case "content.markAsInappropriate":
                return report(text(params, 0), call);
            case "chat.fetch":
                return chatFetch(text(params, 0), call);
            case "chat.send":
                return chatSend(text(params, 0), text(params, 1), required(params, 2, "Text is required"), call);
            case "notify.fetch":
                return notifications(call);
            case "briefcase.save":
                return briefcaseSave(params.path(0), call);
            case "briefcase.sync":
                return briefcaseSync(params.path(0).asText(""), call);
            case "rating.fetch":
                return rating(required(params, 0, "Target is required"));
            case "poll.linkedToTimeline":
                return polls("timeline", call);
            case "poll.linkedTo":
                return polls(required(params, 0, "Session is required"), call);
            case "poll.vote":
                return vote(text(params, 0), params.path(1).asInt(), call);
            case "ads.all":
                return adsAll(params.path(0).asText(""), call);
            default:
                throw new RpcFailure(-32601, "Method not found: " + method);
        }
    }

    // ---------------------------------------------------------------- timeline

    private JsonNode timeline(String cursor, Call call) {
        final String me = viewer(call);
        final List<ObjectNode> items = new ArrayList<>();
        for (Content content : contents.values()) {
            if (content.eventId.equals(call.eventId) && canSee(content, me)) {
                items.add(content.type.equals("photo") ? displayGroup(content, me) : item(content, me));
            }
        }
        return page(items, cursor);
    }

    private JsonNode activity(String attendeeId, String cursor, Call call) {
        final String me = viewer(call);
        final List<ObjectNode> items = new ArrayList<>();
        for (Content content : contents.values()) {
            if (content.ownerId.equals(attendeeId) && canSee(content, me)) {
                items.add(content.type.equals("photo") ? displayGroup(content, me) : item(content, me));
            }
        }
        for (Story story : stories) {
            if (story.actorId.equals(attendeeId) && !story.verb.equals("mention") && contents.containsKey(story.contentId)
                    && canSee(contents.get(story.contentId), me)) {
                items.add(story(story, me));
            }
        }
        return page(items, cursor);
    }

    private JsonNode create(String type, ObjectNode attrs, JsonNode attachments, Call call) {
        final Attendee me = backend.requireAttendee(call);
        final Content content = new Content();
        content.id = backend.nextId();
        content.rev = backend.nextId();
        content.type = type;
        content.eventId = call.eventId;
        content.ownerId = me.id;
        content.createdAt = now();
        content.updatedAt = content.createdAt;
        content.attrs = attrs;
        content.attachments = attachments(attachments);
        contents.put(content.id, content);
        for (JsonNode attachment : content.attachments) {
            if ("mention".equals(attachment.path("type").asText())) {
                tell("mention", content, me.id, attachment.path("id").asText(), content.id);
            }
        }
        return strings(content.id, content.rev);
    }

    private JsonNode edit(String type, String field, ArrayNode params, Call call) {
        final Content content = own(text(params, 0), call);
        if (!content.type.equals(type)) {
            throw new RpcFailure("Content not found");
        }
        if (!content.rev.equals(text(params, 1))) {
            throw new RpcFailure("Content was changed, reload it");
        }
        if (type.equals("post")) {
            required(params, 2, "Text is required");
        }
        content.attrs.put(field, text(params, 2));
        if (params.path(3).isArray()) {
            content.attachments = attachments(params.path(3));
        }
        content.rev = backend.nextId();
        content.updatedAt = now();
        return strings(content.id, content.rev);
    }

    private JsonNode like(String id, Call call) {
        final Content content = visible(id, call);
        final Attendee me = backend.requireAttendee(call);
        if (!content.likes.containsKey(me.id)) {
            content.likes.put(me.id, now());
            tell("like", content, me.id, content.ownerId, backend.nextId());
        }
        return ok();
    }

    private JsonNode reply(String id, String text, Call call) {
        final Content content = visible(id, call);
        final Attendee me = backend.requireAttendee(call);
        final ObjectNode reply = JSON.objectNode();
        reply.put("id", backend.nextId());
        reply.put("rev", backend.nextId());
        reply.put("ownerId", me.id);
        reply.put("text", text);
        reply.put("createdAt", now());
        reply.putObject("hidden").put("status", false);
        content.replies.add(reply);
        tell("reply", content, me.id, content.ownerId, reply.get("id").asText());
        return strings(reply.get("id").asText(), reply.get("rev").asText());
    }

    private JsonNode editReply(String replyId, String rev, String text, Call call) {
        final Attendee me = backend.requireAttendee(call);
        for (Content content : contents.values()) {
            for (ObjectNode reply : content.replies) {
                if (reply.get("id").asText().equals(replyId)) {
                    if (!reply.get("ownerId").asText().equals(me.id)) {
                        throw new RpcFailure("Permission denied");
                    }
                    if (!reply.get("rev").asText().equals(rev)) {
                        throw new RpcFailure("Reply was changed, reload it");
                    }
                    reply.put("text", text);
                    reply.put("rev", backend.nextId());
                    return strings(replyId, reply.get("rev").asText());
                }
            }
        }
        throw new RpcFailure("Reply not found");
    }

    private JsonNode hide(String id, boolean hide, Call call) {
        final Content content = own(id, call);
        if (!hide && content.hiddenBy != null && !content.hiddenBy.equals("owner")) {
            throw new RpcFailure("Permission denied: hidden by a moderator");
        }
        content.hiddenBy = hide ? "owner" : null;
        content.rev = backend.nextId();
        return ok();
    }

    private JsonNode report(String id, Call call) {
        final Content content = visible(id, call);
        content.reporters.add(backend.requireProfile(call).get("id").asText());
        if (content.reporters.size() >= REPORTS_TO_HIDE && content.hiddenBy == null) {
            content.hiddenBy = "moderator";
            content.rev = backend.nextId();
        }
        return ok();
    }

    private Content visible(String id, Call call) {
        final Content content = contents.get(id);
        if (content == null || !canSee(content, viewer(call))) {
            throw new RpcFailure("Content not found");
        }
        return content;
    }

    private Content own(String id, Call call) {
        final Content content = contents.get(id);
        if (content == null) {
            throw new RpcFailure("Content not found");
        }
        if (!content.ownerId.equals(backend.requireAttendee(call).id)) {
            throw new RpcFailure("Permission denied");
        }
        return content;
    }

    /** Hidden content is shown to its owner only. */
    private static boolean canSee(Content content, String attendeeId) {
        return content.hiddenBy == null || content.ownerId.equals(attendeeId);
    }

    private String viewer(Call call) {
        final Attendee me = call.device.profileId == null || call.eventId == null
                ? null : backend.attendee(call.eventId, call.device.profileId);
        return me == null ? null : me.id;
    }

    private ObjectNode item(Content content, String me) {
        final ObjectNode item = JSON.objectNode();
        item.put("id", content.id);
        item.put("rev", content.rev);
        item.put("type", content.type);
        item.set("entry", entry(content, me));
        return item;
    }

    /** The timeline and activity streams show a photo inside a display group. */
    private ObjectNode displayGroup(Content content, String me) {
        final ObjectNode group = JSON.objectNode();
        group.put("id", content.id);
        group.put("rev", content.rev);
        group.put("type", "display-group");
        group.putArray("entry").add(item(content, me));
        return group;
    }

    private ObjectNode entry(Content content, String me) {
        final ObjectNode entry = JSON.objectNode();
        entry.put("id", content.id);
        entry.put("rev", content.rev);
        entry.put("type", content.type);
        entry.set("owner", backend.render(backend.attendees.get(content.ownerId)));
        entry.put("createdAt", content.createdAt);
        entry.put("updatedAt", content.updatedAt);
        entry.set("attrs", content.attrs);
        entry.set("attachments", content.attachments);
        entry.set("hidden", hidden(content));
        entry.put("isLiked", content.likes.containsKey(me));
        entry.put("isReplied", repliedBy(content, me));
        entry.put("likes", content.likes.size());
        entry.put("replies", content.replies.size());
        return entry;
    }

    private ObjectNode thread(Content content, Call call) {
        final String me = viewer(call);
        final ObjectNode thread = entry(content, me);
        final ArrayNode likes = thread.putArray("likes");
        for (Map.Entry<String, String> like : content.likes.entrySet()) {
            final ObjectNode node = likes.addObject();
            node.put("ownerId", like.getKey());
            node.set("owner", backend.render(backend.attendees.get(like.getKey())));
            node.put("createdAt", like.getValue());
            node.putObject("hidden").put("status", false);
        }
        final ArrayNode replies = thread.putArray("replies");
        for (ObjectNode reply : content.replies) {
            replies.add(reply.deepCopy().set("owner", backend.render(backend.attendees.get(reply.get("ownerId").asText()))));
        }
        return thread;
    }

    private static ObjectNode hidden(Content content) {
        final ObjectNode hidden = JSON.objectNode();
        hidden.put("status", content.hiddenBy != null);
        if (content.hiddenBy != null) {
            hidden.put("by", content.hiddenBy);
        }
        return hidden;
    }

    private static boolean repliedBy(Content content, String attendeeId) {
        for (ObjectNode reply : content.replies) {
            if (reply.get("ownerId").asText().equals(attendeeId)) {
                return true;
            }
        }
        return false;
    }

    /** A mention may arrive as a Mention object or as the bare attendee id; it is kept as an object. */
    private static ArrayNode attachments(JsonNode attachments) {
        final ArrayNode out = JSON.arrayNode();
        for (JsonNode attachment : attachments) {
            if (attachment.isTextual()) {
                out.addObject().put("type", "mention").put("id", attachment.asText());
            } else if (attachment.isObject()) {
                out.add(attachment);
            }
        }
        return out;
    }

    private static ObjectNode attrs(String field, String value) {
        final ObjectNode attrs = JSON.objectNode();
        attrs.put(field, value);
        return attrs;
    }

    // ---------------------------------------------------------------- notifications

    private void tell(String verb, Content content, String actorId, String forAttendeeId, String objectId) {
        if (forAttendeeId.equals(actorId) || !backend.attendees.containsKey(forAttendeeId)) {
            return;
        }
        final Story story = new Story();
        story.id = backend.nextId();
        story.verb = verb;
        story.eventId = content.eventId;
        story.forAttendeeId = forAttendeeId;
        story.actorId = actorId;
        story.contentId = content.id;
        story.objectId = objectId;
        story.createdAt = now();
        stories.add(story);
    }

    private ObjectNode story(Story story, String me) {
        final Content content = contents.get(story.contentId);
        final ObjectNode out = JSON.objectNode();
        out.put("id", story.id);
        out.put("type", story.verb + "-story");
        out.put("event", story.eventId);
        final ObjectNode entry = out.putObject("entry");
        entry.put("verb", story.verb);
        entry.put("createdAt", story.createdAt);
        entry.set("actor", backend.render(backend.attendees.get(story.actorId)));
        entry.set("target", entry(content, me));
        // The like, reply or mentioning content itself.
        final ObjectNode object = entry.putObject("object");
        object.put("id", story.objectId);
        object.put("ownerId", story.actorId);
        object.set("owner", entry.get("actor"));
        object.put("createdAt", story.createdAt);
        object.putObject("hidden").put("status", false);
        for (ObjectNode reply : content.replies) {
            if (reply.get("id").asText().equals(story.objectId)) {
                object.put("rev", reply.get("rev").asText());
                object.put("text", reply.get("text").asText());
            }
        }
        return out;
    }

    private JsonNode notifications(Call call) {
        backend.requireProfile(call);
        final String me = viewer(call);
        final List<ObjectNode> items = new ArrayList<>();
        for (Story story : stories) {
            if (story.forAttendeeId.equals(me) && canSee(contents.get(story.contentId), me)) {
                items.add(story(story, me));
            }
        }
        for (ObjectNode announcement : announcements) {
            if (announcement.get("event").asText().equals(call.eventId)) {
                items.add(announcement);
            }
        }
        // Notifications come as one page: the app ignores the cursor here.
        final ObjectNode out = page(items, null);
        out.put("cursor", "0");
        return out;
    }

    // ---------------------------------------------------------------- chat

    private JsonNode chatFetch(String cursor, Call call) {
        final String profileId = backend.requireProfile(call).get("id").asText();
        final List<ObjectNode> items = new ArrayList<>();
        for (ObjectNode message : messages) {
            final JsonNode entry = message.get("entry");
            if (entry.get("event").asText().equals(call.eventId)
                    && (profileId.equals(backend.badgeOwners.get(entry.path("fromBadge").path("id").asText()))
                    || profileId.equals(backend.badgeOwners.get(entry.path("toBadge").path("id").asText())))) {
                items.add(message);
            }
        }
        return page(items, cursor);
    }

    private JsonNode chatSend(String fromBadgeId, String toBadgeId, String text, Call call) {
        final String profileId = backend.requireProfile(call).get("id").asText();
        if (call.eventId == null) {
            throw new RpcFailure("Event is required");
        }
        if (fromBadgeId == null || !profileId.equals(backend.badgeOwners.get(fromBadgeId))) {
            throw new RpcFailure("Permission denied");
        }
        final String recipient = toBadgeId == null ? null : backend.badgeOwners.get(toBadgeId);
        if (recipient == null) {
            throw new RpcFailure("Recipient not found");
        }
        if ("true".equals(backend.profiles.get(recipient).path("settings").path("disable_messaging").asText())) {
            throw new RpcFailure("Recipient disabled messaging.");
        }
        final ObjectNode message = JSON.objectNode();
        message.put("id", backend.nextId());
        final ObjectNode entry = message.putObject("entry");
        entry.put("text", text);
        entry.put("conversation", fromBadgeId.compareTo(toBadgeId) < 0 ? fromBadgeId + ":" + toBadgeId : toBadgeId + ":" + fromBadgeId);
        entry.put("createdAt", now());
        entry.set("from", backend.badges.get(fromBadgeId));
        entry.set("fromBadge", backend.badges.get(fromBadgeId));
        entry.set("toBadge", backend.badges.get(toBadgeId));
        entry.put("event", call.eventId);
        messages.add(message);
        return strings(message.get("id").asText());
    }

    // ---------------------------------------------------------------- briefcases and ratings

    /** Briefcases belong to the profile, or to the device while nobody is logged in on it. */
    private Map<String, ObjectNode> briefcasesOf(Call call) {
        final String owner = call.device.profileId != null ? call.device.profileId : "device:" + call.device.id;
        return briefcases.computeIfAbsent(owner, key -> new LinkedHashMap<>());
    }

    void adoptDeviceBriefcases(String deviceId, String profileId) {
        final Map<String, ObjectNode> anonymous = briefcases.remove("device:" + deviceId);
        if (anonymous != null) {
            final Map<String, ObjectNode> target = briefcases.computeIfAbsent(profileId, key -> new LinkedHashMap<>());
            for (ObjectNode briefcase : anonymous.values()) {
                briefcase.put("rev", backend.nextId());
                target.put(briefcase.get("id").asText(), briefcase);
            }
        }
    }

    private JsonNode briefcaseSave(JsonNode briefcase, Call call) {
        if (!briefcase.isObject() || briefcase.path("type").asText("").isEmpty()) {
            throw new RpcFailure("Briefcase type is required");
        }
        final ObjectNode copy = briefcase.deepCopy();
        if (copy.path("id").asText("").isEmpty()) {
            copy.put("id", copy.get("type").asText() + ":" + backend.nextId());
        }
        copy.put("rev", backend.nextId());
        briefcasesOf(call).put(copy.get("id").asText(), copy);
        return strings(copy.get("id").asText(), copy.get("rev").asText());
    }

    private JsonNode briefcaseSync(String sinceRev, Call call) {
        final List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode briefcase : briefcasesOf(call).values()) {
            if (briefcase.get("rev").asText().compareTo(sinceRev) > 0) {
                list.add(briefcase);
            }
        }
        list.sort((a, b) -> a.get("rev").asText().compareTo(b.get("rev").asText()));
        final ArrayNode items = JSON.arrayNode();
        items.addAll(list.subList(0, Math.min(Backend.CHUNK, list.size())));
        return items(items);
    }

    private JsonNode rating(String targetId) {
        double sum = 0;
        int count = 0;
        for (Map<String, ObjectNode> owned : briefcases.values()) {
            for (ObjectNode briefcase : owned.values()) {
                if ("rating".equals(briefcase.path("type").asText())
                        && targetId.equals(briefcase.path("attrs").path("targetId").asText())
                        && !briefcase.path("hidden").path("status").asBoolean(false)
                        && briefcase.path("attrs").path("rate").asDouble() > 0) {
                    sum += briefcase.path("attrs").path("rate").asDouble();
                    count++;
                }
            }
        }
        final ObjectNode out = JSON.objectNode();
        out.put("average", count == 0 ? 0f : (float) (sum / count));
        out.put("ratesCount", count);
        return out;
    }

    // ---------------------------------------------------------------- polls and ads

    private JsonNode polls(String linkedTo, Call call) {
        final String profileId = call.device.profileId;
        final ArrayNode items = JSON.arrayNode();
        for (JsonNode poll : eventSeed(call).path("polls")) {
            if (!poll.path("linkedTo").asText().equals(linkedTo)) {
                continue;
            }
            final String pollId = poll.path("id").asText();
            final Map<String, Vote> pollVotes = votes.getOrDefault(pollId, new HashMap<>());
            final Vote mine = profileId == null ? null : pollVotes.get(profileId);
            final ObjectNode entry = items.addObject().putObject("entry");
            entry.put("id", pollId);
            entry.put("rev", poll.path("rev").asText("1"));
            entry.put("status", poll.path("status").asText());
            entry.put("question", poll.path("question").asText());
            entry.set("options", poll.path("options"));
            final ArrayNode counts = entry.putArray("votes");
            for (int i = 1; i <= poll.path("options").size(); i++) {
                int count = 0;
                for (Vote vote : pollVotes.values()) {
                    count += vote.position == i ? 1 : 0;
                }
                counts.add(count);
            }
            entry.put("voted", mine == null ? 0 : mine.position);
            entry.put("votedAt", mine == null ? 0 : mine.votedAt);
            entry.putObject("hidden").put("status", false);
            entry.put("createdAt", backend.startedAt);
            entry.put("updatedAt", backend.startedAt);
        }
        return items(items);
    }

    private JsonNode vote(String pollId, int position, Call call) {
        final String profileId = backend.requireProfile(call).get("id").asText();
        for (JsonNode poll : eventSeed(call).path("polls")) {
            if (poll.path("id").asText().equals(pollId)) {
                if (!"open".equals(poll.path("status").asText())) {
                    throw new RpcFailure("Poll is closed");
                }
                if (position < 1 || position > poll.path("options").size()) {
                    throw new RpcFailure("No such option");
                }
                final Vote vote = new Vote();
                vote.position = position;
                vote.votedAt = System.currentTimeMillis();
                votes.computeIfAbsent(pollId, key -> new HashMap<>()).put(profileId, vote);
                return strings(pollId, backend.nextId());
            }
        }
        throw new RpcFailure("Poll not found");
    }

    private JsonNode adsAll(String sinceRev, Call call) {
        final ArrayNode items = JSON.arrayNode();
        for (ObjectNode ad : ads) {
            if (ad.get("event").asText().equals(call.eventId) && ad.get("rev").asText().compareTo(sinceRev) > 0) {
                items.add(ad);
            }
        }
        return items(items);
    }

    private JsonNode eventSeed(Call call) {
        return call.eventId == null ? JSON.objectNode() : backend.event(call.eventId);
    }

    // ---------------------------------------------------------------- paging

    /** Newest first; the cursor is the id of the last item sent, "0" when nothing older is left. */
    private static ObjectNode page(List<ObjectNode> items, String cursor) {
        final Function<ObjectNode, String> id = node -> node.get("id").asText();
        items.sort((a, b) -> id.apply(b).compareTo(id.apply(a)));
        final ArrayNode page = JSON.arrayNode();
        String last = null;
        boolean more = false;
        for (ObjectNode item : items) {
            if (cursor != null && !cursor.isEmpty() && id.apply(item).compareTo(cursor) >= 0) {
                continue;
            }
            if (page.size() == PAGE) {
                more = true;
                break;
            }
            page.add(item);
            last = id.apply(item);
        }
        final ObjectNode out = JSON.objectNode();
        out.set("items", page);
        out.put("cursor", more ? last : "0");
        return out;
    }
}
