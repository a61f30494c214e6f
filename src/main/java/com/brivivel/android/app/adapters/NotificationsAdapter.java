/*
 * Shows notifications in a list with sticky headers, one for each event. swap reads which
 * notifications were cleared for each event, drops them, and records the order in which events
 * first appear, and that order gives each row its header id. bindView fills a row either as a
 * like, reply or mention story with the actor's avatar, or as an announcement. getHeaderView shows
 * the event's card, or the app's own icon and name, plus a two-step clear control whose
 * confirmation writes to the briefcase and runs swap again.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.attendee.AbstractStory;
import com.brivivel.android.app.model.attendee.LikeStory;
import com.brivivel.android.app.model.attendee.ReplyStory;
import com.brivivel.android.app.model.briefcase.NotificationClearBriefcase;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.model.notifications.Announcement;
import com.brivivel.android.app.model.notifications.Notification;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.timeline.TimeLinePostContentEntry;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.AvatarUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Func0;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import timber.log.Timber;

public class NotificationsAdapter extends ImmutableListCustomViewAdapter<Notification, NotificationsAdapter$NotificationViewHolder> implements StickyListHeadersAdapter {

    /**
     * Maps an event key to its card and is replaced on each swap; a header whose key has no card
     * falls back to the app name and icon.
     */
    private Map<String, EventCard> mEventCardMap;
    private final BriefcaseHelper mBriefcaseHelper;
    private final String mAppName;
    private final Drawable mAppIcon;
    /**
     * Text color for the template part of a story line, so that only the actor's name stands out
     * in white.
     */
    private final int secondaryColor;

    /**
     * Distinct event keys in first-seen order; an event's index here is the header id of its rows.
     */
    private List<String> events = new ArrayList<>();

    private final AvatarUtils.AvatarHoldersHelper<NotificationsAdapter$NotificationViewHolder> mLettersAvatarHelper;

    public NotificationsAdapter(Context context, AppMetadataHelper helper, BriefcaseHelper briefcaseHelper) {
        super(context, R.layout.adapter_item_notification, NotificationsAdapter$NotificationViewHolder.class);
        mAppName = helper.getApplicationName();
        mAppIcon = helper.getApplicationIconDrawable();
        this.mBriefcaseHelper = briefcaseHelper;
        secondaryColor = context.getResources().getColor(R.color.default_text_sub_title_color);
        mLettersAvatarHelper = new AvatarUtils.AvatarHoldersHelper<>();
    }

    /**
     * This must run before any header is drawn, because getHeaderView reads the card map set here.
     */
    public void swap(List<Notification> items, Map<String, EventCard> eventCardsMap) {
        this.mEventCardMap = eventCardsMap;

        HashSet<String> seenEvents = new HashSet<>();
        events = new ArrayList<>();

        List<Notification> filteredItems = new ArrayList<>();
        final Map<String, String> cleared = new HashMap<>();
        // Each clear record's id is the clear TYPE, one separator character and then the event
        // key. Cutting TYPE.length()+1 characters leaves the key, which is mapped to the version
        // stored in the record.
        mBriefcaseHelper.forEach(NotificationClearBriefcase.class, new Action1<NotificationClearBriefcase>() {
            @Override
            public void call(NotificationClearBriefcase clearBriefcase) {
                String event = clearBriefcase.id.substring(NotificationClearBriefcase.TYPE.length()+1);
                cleared.put(event, clearBriefcase.attrs.version);
            }
        });

        // Events are recorded before filtering, so an event whose notifications are all cleared
        // still keeps its index in events.
        for(Notification item : items) {
            if(!seenEvents.contains(item.getEvent())) {
                seenEvents.add(item.getEvent());
                events.add(item.getEvent());
            }

            // Skip notifications up to the version cleared for their event
            String clearedVersion = cleared.get(item.getEvent());
            // Ids are compared as strings, character by character. With a cleared version "0005",
            // id "0007" is kept while "0005" and "0003" are dropped. An event with no clear record
            // keeps all its items.
            if(clearedVersion == null || clearedVersion.compareTo(item.getId()) < 0) {
                filteredItems.add(item);
            }
        }
        super.swap(filteredItems);
    }

    @Override
    protected void bindView(NotificationsAdapter$NotificationViewHolder holder, Notification item, int position, View convertView, ViewGroup viewGroup) {
        Context context = getContext();

        // The story text depends on the story's kind and on whether its target is a post. Any
        // story that is neither a like nor a reply is shown as a mention.
        if (item instanceof AbstractStory) {
            AbstractStory story = (AbstractStory) item;
            final Badge actor = story.entry.actor.badge;

            boolean post = story.entry.target instanceof TimeLinePostContentEntry;
            String template;
            int background;
            int icon;
            if(story instanceof LikeStory) {
                template = context.getString(post ? R.string.s_liked_your_post : R.string.s_liked_your_photo);
                background = R.drawable.notification_like_circle;
                icon = R.drawable.ic_notification_like;
            } else if(story instanceof ReplyStory) {
                template = context.getString(post ? R.string.s_commented_your_post : R.string.s_commented_your_photo);
                background = R.drawable.notification_circle;
                icon = R.drawable.ic_notification_comment;
            } else {
                template = context.getString(post ? R.string.s_mentioned_you_in_post : R.string.s_mentioned_you_in_photo);
                background = R.drawable.notification_circle;
                icon = R.drawable.ic_mention;
            }

            SpannableStringBuilder notificationTemplate = new SpannableStringBuilder(template);
            // The whole template is tinted with the secondary color, then the %s placeholder is
            // replaced by the actor's name tinted white. TextUtils.replace keeps both spans in the
            // result.
            notificationTemplate.setSpan(new ForegroundColorSpan(secondaryColor), 0, notificationTemplate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder name = new SpannableStringBuilder(actor.attrs.name);
            name.setSpan(new ForegroundColorSpan(Color.WHITE), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            CharSequence text = TextUtils.replace(notificationTemplate, new String[]{"%s"}, new CharSequence[]{name});

            holder.text.setText(text);
            // A letters avatar for the actor, sized from the holder, is passed as the default
            // image to loadAvatarOrDefault.
            BitmapDrawable mLettersAvatar = mLettersAvatarHelper.getAvatarDrawable(context, holder, holder.mainIcon, actor, holder.avatarSize);
            AvatarUtils.loadAvatarOrDefault(context, Utils.nullSafe(new Func0<String>() {
                @Override
                public String call() {
                    return actor.attrs.icon;
                }
            }, null), holder.mainIcon, mLettersAvatar);
            // The small icon and its circle background mark the story kind: like, comment or
            // mention.
            holder.smallIcon.setImageResource(icon);
            holder.smallIcon.setBackgroundResource(background);
            holder.smallIcon.setVisibility(View.VISIBLE);
        } else if (item instanceof Announcement) {
            Announcement announcement = (Announcement) item;
            holder.text.setText(announcement.entry.text);
            holder.smallIcon.setVisibility(View.GONE);
            // The row may be recycled from a story whose avatar is still loading, and cancelling
            // stops that load from replacing the alert icon.
            Picasso.with(context).cancelRequest(holder.mainIcon);
            holder.mainIcon.setImageResource(R.drawable.ic_alert);
        }

        // Every row kind gets this, a relative time span built from the timestamp's milliseconds.
        holder.time.setText(Utils.getRelativeTimeSpanString(item.getTimeStamp().getTime(), getContext()));
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        final NotificationsAdapter$HeaderViewHolder holder;
        // A recycled header view carries its holder as its tag, so only a new view is inflated and
        // bound.
        if (convertView != null) {
            holder = (NotificationsAdapter$HeaderViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.event_notification_header, parent, false);
            holder = new NotificationsAdapter$HeaderViewHolder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
        }

        final Notification item = getItem(position);
        final EventCard card = mEventCardMap.get(item.getEvent());
        if (card != null) {
            // Loads the card icon's crop url, with the placeholder shown while it loads and on
            // error.
            Picasso.with(getContext())
                    .load(Utils.nullSafe(new Func0<String>() {
                        @Override
                        public String call() {
                            return Utils.nullIfEmptyString(card.icon.origin.cropUrl);
                        }
                    }))
                    .placeholder(R.drawable.placeholder_event_header)
                    .error(R.drawable.placeholder_event_header)
                    .fit()
                    .into(holder.icon);
        } else {
            // Cancelling stops a pending event-icon load for a recycled header from overwriting
            // the app icon.
            Picasso.with(getContext()).cancelRequest(holder.icon);
            holder.icon.setImageDrawable(mAppIcon);
        }
        holder.name.setText(card != null ? card.name : mAppName);

        Timber.d("getHeaderView");
        // Each bind resets the control to its first step, so a recycled header never shows a stale
        // confirmation.
        holder.clearButton.setVisibility(View.VISIBLE);
        holder.clearConfirmationButton.setVisibility(View.GONE);
        holder.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d("setOnClickListener");
                Utils.crossfade(holder.clearConfirmationButton, holder.clearButton);

                // Switch back to the clear button if the confirmation is not tapped in time
                holder.clearButton.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Timber.d("postDelayed()");
                        Utils.crossfade(holder.clearButton, holder.clearConfirmationButton);
                    }
                }, 2300);
            }
        });
        holder.clearConfirmationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event comes from the row this header was bound for. The first item in the
                // adapter's current list with that event is the one passed to clearNotification.
                String event = item.getEvent();
                Notification clearNotification = null;
                for(Notification notification : getItems()) {
                    if(TextUtils.equals(event, notification.getEvent())) {
                        clearNotification = notification;
                        break;
                    }
                }

                if(clearNotification != null) {
                    mBriefcaseHelper.clearNotification(clearNotification);
                    // Running swap again on the current items, now with the updated briefcase,
                    // drops this event's cleared notifications.
                    swap(getItems(), mEventCardMap);
                } else {
                    Timber.e("Something wrong, we can not find notification for event %s", event);
                }
            }
        });
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with the same event share one id, the event's index in events. indexOf gives -1 for
        // an event that is not in that list.
        return events.indexOf(getItem(position).getEvent());
    }
}
