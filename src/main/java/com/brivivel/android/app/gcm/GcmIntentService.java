/*
 * Receives push messages and turns them into status-bar notifications. Each bundle goes through
 * three checks. A "notify" key sends a local broadcast, refreshes the notification list and posts
 * a notification for the matching story. A non-empty "chat" key loads the sender's unread messages
 * and posts an inbox-style notification. An "announcement" key posts a simple notification and
 * refreshes the list. Each check injects the service's dependencies through the app stage
 * component before using them and blocks on its reactive calls with a three-minute timeout, while
 * onCreate prepares the ringtone URI and managers that all three share.
 */
package com.brivivel.android.app.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.fragments.ChatFragment;
import com.brivivel.android.app.fragments.settings.GeneralSettingsFragment;
import com.brivivel.android.app.fragments.settings.NotificationSettingsFragment;
import com.brivivel.android.app.fragments.slidingmenu.NotificationCenterFragment;
import com.brivivel.android.app.model.attendee.AbstractStory;
import com.brivivel.android.app.model.attendee.MentionStory;
import com.brivivel.android.app.model.attendee.ReplyStory;
import com.brivivel.android.app.model.briefcase.ChatReadBriefcase;
import com.brivivel.android.app.model.chat.Message;
import com.brivivel.android.app.model.notifications.Notification;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.datasets.ChatReactiveDataset;
import com.brivivel.android.app.transformation.CropSquareTransformation;
import com.brivivel.android.app.transformation.RoundedTransformation;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.AvatarUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.LettersAvatar;
import com.brivivel.conf4t1583.R;
import com.google.android.gms.gcm.GcmListenerService;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.internal.util.UtilityFunctions;

import timber.log.Timber;

/**
 * notification processing and displaying.
 */
public class GcmIntentService extends GcmListenerService {
    /**
     * Action of the local broadcast sent when a "notify" push arrives; the pushed item id travels
     * under the ITEM_ID extra key.
     */
    public static final String ACTION_NOTIFICATION = "COM.BRIVIVEL.LIKE_REPLY_UPDATE";
    public static final String ITEM_ID = "itemId";
    /**
     * Ids are always paired with a tag (item id or sender id) when posting, so notifications with
     * different tags coexist under one id and a repeat tag replaces the earlier notification.
     */
    public static final int ANNOUNCEMENT_NOTIFICATION_ID = 98;
    public static final int CHAT_NOTIFICATION_ID = 99;


    /**
     * Injected fields stay null until a check method runs the stage component's inject(this);
     * showSimpleNotification reads sharedPreferences, so it may only be called after that
     * injection.
     */
    @Inject
    ChatReactiveDataset chatReactiveDataset;

    @Inject
    ReactiveDataFacade reactiveDataFacade;

    @Inject
    BriefcaseHelper briefcaseHelper;

    @Inject
    AppMetadataHelper appMetadataHelper;

    @Inject
    @ForApplication
    SharedPreferences sharedPreferences;

    /**
     * Both are set in onCreate, before any message arrives; the chat path posts through this
     * field.
     */
    NotificationManager notificationManager;
    LocalBroadcastManager localBroadcastManager;

    /**
     * Sound attached to every notification this service posts, but only while the sound setting is
     * on.
     */
    private Uri ringtoneUri;


    @Override
    public void onCreate() {
        super.onCreate();
        // Builds an android.resource URI that addresses a resource of this app's own package by
        // its numeric id.
        String uri = "android.resource://" + getPackageName() + "/2131099648";
        ringtoneUri = Uri.parse(uri);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        notificationManager  = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public void onMessageReceived(String from, Bundle extra) {
        Timber.d("GCM message received from %s", from);
        String message = extra.getString("message");
        Timber.d("message = %s", message);
        Timber.d("extra = %s", extra);

        // The order is fixed (story notification, chat, announcement), and a bundle carrying
        // several of these keys yields several notifications.
        checkNotifications(extra, message);
        checkChat(extra, message);
        checkAnnouncement(extra, message);
    }

    /**
     * Posts an announcement notification that reopens MainActivity for social apps or
     * GuideActivity otherwise, then refreshes the notification list.
     */
    private void checkAnnouncement(Bundle bundle, String updatedMessage) {
        final String announcementId = bundle.getString("announcement");
        if (announcementId != null) {
            BaseBrivivelApplication.getApp(this)
                    .getOrCreateAppStageComponent(getString(R.string.builder_app_id), null)
                    .inject(this);

            String applicationName = appMetadataHelper.getApplicationName();
            Intent intent = new Intent(this,
                    appMetadataHelper.isSocial() ? MainActivity.class : GuideActivity.class);
            // REORDER_TO_FRONT brings an existing instance of the activity forward instead of
            // stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            BaseAppActivity.putArgs(intent, getString(R.string.builder_app_id), null);

            // The announcement id serves as both the notification tag and the source of the
            // PendingIntent request code.
            showSimpleNotification(R.drawable.ic_announcement_statusbar, applicationName, updatedMessage, intent, announcementId);

            // The notification is already shown by now, so a failed or timed-out refresh is only
            // logged, and an empty result just yields null.
            try {
                reactiveDataFacade
                        .updateNotifications()
                        .timeout(3, TimeUnit.MINUTES)
                        .toBlocking()
                        .firstOrDefault((List<Notification>) null);
            } catch (Exception e) {
                Timber.e(e, "fail to update notifications");
            }
        }
    }

    /**
     * Builds an auto-cancelling notification with lights and vibration, plus the ringtone when the
     * sound setting (default true) is on, and repeats the subtitle as expandable big text. Request
     * code itemId.hashCode() with FLAG_UPDATE_CURRENT gives each item its own PendingIntent and
     * refreshes its extras when the same item is posted again.
     */
    private void showSimpleNotification(int icon, String title, String subTitle, Intent intent, String itemId) {
        boolean soundEnabled = sharedPreferences.getBoolean(NotificationSettingsFragment.SETTINGS_SOUND_ENABLED, true);
        PendingIntent actionIntent = PendingIntent.getActivity(this, itemId.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        android.app.Notification notification = new NotificationCompat.Builder(this)
                .setContentTitle(title)
                .setContentText(subTitle)
                .setSmallIcon(icon)
                .setAutoCancel(true)
                .setDefaults(android.app.Notification.DEFAULT_LIGHTS | android.app.Notification.DEFAULT_VIBRATE)
                .setSound(soundEnabled ? ringtoneUri : null)
                .setContentIntent(actionIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(subTitle))
                .build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(itemId, ANNOUNCEMENT_NOTIFICATION_ID, notification);

    }

    /**
     * Returns true whenever the bundle has a "notify" key, even if later steps fail, because every
     * exception inside is caught and logged.
     */
    private boolean checkNotifications(final Bundle bundle, String updatedMessage) {
        boolean isNotification = false;
        try {
            String itemId = bundle.getString("notify"); //item id for notification;
            isNotification = itemId != null;
            if (isNotification) {
                BaseBrivivelApplication.getApp(this)
                        .getOrCreateAppStageComponent(getString(R.string.builder_app_id), null)
                        .inject(this);
                // The broadcast goes out before the refresh, so local listeners learn of the item
                // without waiting on the network.
                Intent notifyReceiver = new Intent(ACTION_NOTIFICATION);
                notifyReceiver.putExtra(ITEM_ID, itemId);
                localBroadcastManager.sendBroadcast(notifyReceiver);

                // Keeps refreshed stories matching the pushed id: mention stories compare their
                // entry target id, all others the entry object id. If several match, last() keeps
                // the final one emitted; with no match, defaultIfEmpty supplies null and nothing
                // is shown.
                AbstractStory story = reactiveDataFacade
                        .updateNotifications()
                        .flatMap(notifications -> Observable.from(notifications)
                                .ofType(AbstractStory.class)
                                .filter(abstractStory -> abstractStory instanceof MentionStory
                                        ? itemId.equals(abstractStory.entry.target.id)
                                        : itemId.equals(abstractStory.entry.object.id)))
                        .defaultIfEmpty((AbstractStory) null)
                        .timeout(3, TimeUnit.MINUTES)
                        .toBlocking()
                        .last();

                if (story != null) {
                    // The like icon is the fallback; reply and mention stories get their own
                    // icons.
                    int iconRes = R.drawable.ic_like_statusbar;
                    if (story instanceof ReplyStory)
                        iconRes = R.drawable.ic_comment_statusbar;
                    else if (story instanceof MentionStory)
                        iconRes = R.drawable.ic_mention_statusbar;

                    Intent intent = NotificationCenterFragment.handleAbstractStoryClick(this, story, getString(R.string.builder_app_id));
                    String applicationName = appMetadataHelper.getApplicationName();
                    // Here the pushed text becomes the title and the application name the
                    // subtitle, the reverse of the announcement notification.
                    showSimpleNotification(iconRes, updatedMessage, applicationName, intent, itemId);
                }
            }
        } catch (Exception e) {
            Timber.e(e, "error while processing push (notifications)");
        }
        return isNotification;
    }

    /**
     * Handles a chat push from sender "f". Returns false when the "chat" key is absent or empty or
     * messaging is disabled in the profile, and true otherwise, including when nothing ends up
     * shown.
     */
    private boolean checkChat(final Bundle bundle, String updatedMessage) {
        String message = bundle.getString("chat"); //chat message id
        boolean isChat = !TextUtils.isEmpty(message);
        if (isChat) {
            String fromId = bundle.getString("f");
            // The title is the text before the first ": " and the subtitle is the next piece. For
            // example, "Ann: hi" gives "Ann" and "hi", "Ann: a: b" gives subtitle "a", and text
            // with no separator gives an empty subtitle.
            String[] updateMessages = updatedMessage.split(": ");
            String title = updateMessages[0];
            String subTitle = updateMessages.length > 1 ? updateMessages[1] : "";
            BaseBrivivelApplication.getApp(this)
                    .getOrCreateAppStageComponent(getString(R.string.builder_app_id), null)
                    .inject(this);

            Timber.d("message Id = %s", message);
            try {
                boolean msgsDisabled;

                //if profile reading will fail, chat will be read and this method will produce a message
                msgsDisabled = (boolean) reactiveDataFacade.getProfileUpdates()
                        .map(profile -> {
                            try {
                                // A missing setting parses as false, and any exception here, such
                                // as absent settings, also counts as messaging enabled.
                                return Boolean.parseBoolean(profile.settings.get(GeneralSettingsFragment.DISABLE_MESSAGING));
                            } catch (Exception ignore) {
                            }
                            return false;
                        })
                        .onErrorReturn(throwable -> {
                            return false;
                        })
                        .timeout(3, TimeUnit.MINUTES)
                        .toBlocking()
                        .first();

                if (msgsDisabled) {
                    return false;
                }

                // Refreshes chat data, then takes the sender's conversation once and the briefcase
                // snapshot once. The last-read id comes from the ChatReadBriefcase whose badge is
                // the sender, or "0" without one. Only messages whose id sorts after it as a
                // string are kept, and take(6) caps them, so nine unread give the first six
                // emitted.
                List<Message> messageList = chatReactiveDataset.update(null, null, 20)
                        .flatMap(s -> chatReactiveDataset.getConversationUpdates(fromId).first())
                        .flatMap(messages -> briefcaseHelper.getBriefcaseObservable().first()
                                .flatMapIterable(UtilityFunctions.identity())
                                .ofType(ChatReadBriefcase.class)
                                .filter(chatReadBriefcase -> chatReadBriefcase.attrs.badge.equals(fromId))
                                .map(chatReadBriefcase -> chatReadBriefcase.attrs.last)
                                .defaultIfEmpty("0")
                                .flatMap(lastReadId -> Observable.from(messages).filter(message1 -> lastReadId.compareTo(message1.id) < 0)))
                        .take(6)
                        .toList()
                        .timeout(3, TimeUnit.MINUTES)
                        .toBlocking()
                        .last();

                Timber.d("Chat notificaiton loaded, count = %d", messageList.size());

                // Reverses the emitted order before display; an empty list means nothing unread
                // and still counts as handled.
                Collections.reverse(messageList);
                if (messageList.size() == 0) {
                    return true;
                }

                //todo: looks horrible, abstraction needed
                Message firstMessage = messageList.get(0);
                // Uses the first message in the list sent by the pusher; if none came from them,
                // no notification is posted.
                Message notificationMessage = firstMessage;
                if (!firstMessage.entry.fromBadge.id.equals(fromId)) {
                    for (Message message2 : messageList) {
                        if (message2.entry.fromBadge.id.equals(fromId)) {
                            notificationMessage = message2;
                            break;
                        }
                    }
                }
                if (!notificationMessage.entry.fromBadge.id.equals(fromId)) {
                    return true;
                }
                // With one message, the pushed subtitle is shown as content text; otherwise the
                // plural count is shown.
                boolean singleMessage = messageList.size() == 1;

                String logoUrl = notificationMessage.entry.fromBadge.attrs.icon;
                logoUrl = Utils.nullIfEmptyString(logoUrl);

                Bitmap largeIconBitmap = null;
                // Loads synchronously: crops to a square, rounds with a radius of half the
                // large-icon width, then resizes to that width on both sides.
                try {
                    largeIconBitmap = Picasso.with(this)
                        .load(logoUrl)
                        .transform(new CropSquareTransformation())
                        .transform(new RoundedTransformation(getResources().
                                        getDimensionPixelSize(android.R.dimen.notification_large_icon_width) / 2,
                                0))
                        .resizeDimen(android.R.dimen.notification_large_icon_width,
                                android.R.dimen.notification_large_icon_width)
                        .get();
                } catch (IOException e) {
                    Timber.w(e, "avatar load failed");
                }
                // Without a bitmap, whether from a failed load or no image, an oval letters avatar
                // of the large-icon size stands in.
                if (largeIconBitmap == null) {
                    LettersAvatar defaultAvatar = AvatarUtils.getDefaultAvatarForBadge(this, notificationMessage.entry.fromBadge);
                    defaultAvatar.setSize(getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width));
                    defaultAvatar.setShape(LettersAvatar.SHAPE_OVAL);
                    largeIconBitmap = Utils.drawableToBitmap(defaultAvatar);
                }
                Timber.d("icon loaded");

                // Picks the quantity form by count, so three messages select the form for 3 and
                // format 3 into it.
                String pluralMessage = getResources().getQuantityString(R.plurals.d_new_messages, messageList.size(), messageList.size());
                NotificationCompat.InboxStyle bigStyle = new NotificationCompat.InboxStyle();
                // Adds one inbox line per message, in the reversed order.
                for (Message message4 : messageList) {
                    bigStyle.addLine(message4.entry.text);
                }
                bigStyle.setBigContentTitle(pluralMessage);
                boolean soundEnabled = sharedPreferences.getBoolean(NotificationSettingsFragment.SETTINGS_SOUND_ENABLED, true);


                // Tapping opens a modal activity hosting a chat with the sender, keyed by the
                // chosen message's recipient badge id.
                ChatFragment chatFragment = ChatFragment.newInstance(notificationMessage.entry.toBadge.id,
                        notificationMessage.entry.fromBadge);
                // fromId.hashCode() keys the PendingIntent per sender, so FLAG_UPDATE_CURRENT
                // refreshes that sender's existing intent.
                PendingIntent actionIntent = PendingIntent.getActivity(this, fromId.hashCode(),
                        ModalEventActivity.intent(this, getString(R.string.builder_app_id), null, chatFragment), PendingIntent.FLAG_UPDATE_CURRENT);

                Timber.d("cooking notification");
                android.app.Notification notification = new NotificationCompat.Builder(this)
                        .setContentTitle(title)
                        .setLargeIcon(largeIconBitmap)
                        .setSmallIcon(R.drawable.ic_message_statusbar)
                        .setContentText(singleMessage ? subTitle : pluralMessage)
                        .setStyle(bigStyle)
                        .setDefaults(android.app.Notification.DEFAULT_LIGHTS | android.app.Notification.DEFAULT_VIBRATE)
                        .setSound(soundEnabled ? ringtoneUri : null)
                        .setAutoCancel(true)
                        .setContentIntent(actionIntent)
                        .build();

                // Tag fromId with CHAT_NOTIFICATION_ID keeps one notification per sender, which
                // each later push replaces.
                notificationManager.notify(fromId, CHAT_NOTIFICATION_ID, notification);
                Timber.d("Chat notificaiton for %s", messageList.toString());

            } catch (Exception ex) {
                Timber.e(ex, "message push processing failed");
            }
        }

        return isChat;
    }
}
