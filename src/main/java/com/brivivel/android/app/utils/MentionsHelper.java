package com.brivivel.android.app.utils;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.model.timeline.attachment.Mention;
import com.brivivel.conf4t1583.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Subscription;
import timber.log.Timber;

/**
 * Mentions of attendees in post texts. While writing, a mention is the attendee's name marked with
 * an AttendeeSpan that holds the attendee id; the text sent is the plain text, and the mentions go
 * with it as Mention attachments (in text order). To show a text again, each mention's attendee
 * name is looked up and found in the text (after the previous mention, with or without a leading
 * '@'); names come from the attendee list of the current event, taken from its cache.
 */
public class MentionsHelper {

    /**
     * Names of attendees by id, as far as known: filled from the attendee list and from the
     * mentions made on this device.
     */
    private static final Map<String, String> sKnownNames = new ConcurrentHashMap<>();
    private static Subscription sNamesSubscription;

    private final Context mContext;

    public MentionsHelper(Context context) {
        mContext = context;
    }

    /**
     * The mention as typed: '@' and the attendee's name.
     */
    public CharSequence getMention(Attendee attendee) {
        return "@" + attendee.getSafeName();
    }

    public String textWithoutAtSign(Attendee attendee) {
        return textWithoutAtSign(attendee.getSafeName());
    }

    /**
     * The text without its leading '@', if it has one; null gives "".
     */
    public String textWithoutAtSign(CharSequence text) {
        if (text == null) {
            return "";
        }
        final String string = text.toString();
        return string.startsWith("@") ? string.substring(1) : string;
    }

    /**
     * The mention of an attendee to put into a text being written: the name (without '@'), in the
     * mention colour, marked with the attendee's id.
     */
    public CharSequence mentionForAttendee(String attendeeId, String text) {
        final String name = textWithoutAtSign(text);
        if (attendeeId != null && !TextUtils.isEmpty(name)) {
            sKnownNames.put(attendeeId, name);
        }
        final SpannableString mention = new SpannableString(name);
        if (!TextUtils.isEmpty(name)) {
            mention.setSpan(new AttendeeSpan(attendeeId, mContext.getResources().getColor(R.color.brivivel_blue)),
                    0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return mention;
    }

    /**
     * A text to go on writing: the given text with its mentions marked as mentionForAttendee marks
     * them.
     */
    public Editable buildEditableText(String text, List<Mention> mentions) {
        final SpannableStringBuilder editable = new SpannableStringBuilder(text != null ? text : "");
        final Map<String, String> names = knownNames(mContext);
        int from = 0;
        for (Mention mention : Utils.emptyIfNull(mentions)) {
            final int[] range = find(editable.toString(), mention.id != null ? names.get(mention.id) : null, from);
            if (range != null) {
                editable.setSpan(new AttendeeSpan(mention.id, mContext.getResources().getColor(R.color.brivivel_blue)),
                        range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = range[1];
            }
        }
        return editable;
    }

    /**
     * The mentions marked in a text being written, in text order, each attendee once.
     */
    public static List<Mention> findMentions(Editable editable) {
        final AttendeeSpan[] spans = editable.getSpans(0, editable.length(), AttendeeSpan.class);
        Arrays.sort(spans, new Comparator<AttendeeSpan>() {
            @Override
            public int compare(AttendeeSpan left, AttendeeSpan right) {
                return editable.getSpanStart(left) - editable.getSpanStart(right);
            }
        });
        final List<Mention> mentions = new ArrayList<>();
        final List<String> ids = new ArrayList<>();
        for (AttendeeSpan span : spans) {
            // A span whose text was deleted is empty; it no longer mentions anyone.
            if (span.attendeeId != null && editable.getSpanEnd(span) > editable.getSpanStart(span)
                    && !ids.contains(span.attendeeId)) {
                ids.add(span.attendeeId);
                mentions.add(new Mention(span.attendeeId));
            }
        }
        return mentions;
    }

    /**
     * A text to show, its mentions made links that open the attendee's profile. A null text gives
     * "".
     */
    public static CharSequence markMentions(String text, List<Attachment> attachments, BaseAppActivity activity) {
        final SpannableString marked = new SpannableString(text != null ? text : "");
        if (attachments == null || attachments.isEmpty() || activity == null) {
            return marked;
        }
        final Map<String, String> names = knownNames(activity);
        int from = 0;
        for (Attachment attachment : attachments) {
            if (!(attachment instanceof Mention)) {
                continue;
            }
            final Mention mention = (Mention) attachment;
            final int[] range = find(marked.toString(), mention.id != null ? names.get(mention.id) : null, from);
            if (range != null) {
                marked.setSpan(new MentionsHelper$1(activity, mention, activity.getResources()),
                        range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = range[1];
            }
        }
        return marked;
    }

    /**
     * Where the mention of name is in text, at or after from: "@name" if it is there, else the
     * name alone; null when the name is unknown or not found.
     */
    private static int[] find(String text, String name, int from) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        int start = text.indexOf("@" + name, from);
        if (start >= 0) {
            return new int[]{start, start + name.length() + 1};
        }
        start = text.indexOf(name, from);
        return start >= 0 ? new int[]{start, start + name.length()} : null;
    }

    /**
     * The attendee names known now. When the context is an event's activity, the names of its
     * attendee list are (re)read from its cache; a list read right away is in the result, one that
     * arrives later serves the next texts.
     */
    private static Map<String, String> knownNames(Context context) {
        if (context instanceof BaseAppActivity) {
            final AppStageComponent component = ((BaseAppActivity) context).getAppStageComponent();
            synchronized (MentionsHelper.class) {
                if (component != null && (sNamesSubscription == null || sNamesSubscription.isUnsubscribed())) {
                    sNamesSubscription = component.getReactiveDataFacade().getAttendeeAllUpdates()
                            .first()
                            .subscribe(attendees -> {
                                for (Attendee attendee : Utils.emptyIfNull(attendees)) {
                                    if (attendee != null && attendee.id != null && !TextUtils.isEmpty(attendee.getSafeName())) {
                                        sKnownNames.put(attendee.id, attendee.getSafeName());
                                    }
                                }
                            }, error -> Timber.e(error, "attendee names for mentions are not available"));
                }
            }
        }
        return sKnownNames;
    }

    /**
     * Marks an attendee's mention in a text being written; its colour is the mention colour.
     */
    public static class AttendeeSpan extends ForegroundColorSpan {

        public final String attendeeId;

        public AttendeeSpan(String attendeeId, int color) {
            super(color);
            this.attendeeId = attendeeId;
        }
    }
}
