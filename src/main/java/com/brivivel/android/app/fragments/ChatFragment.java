/*
 * Shows a one-to-one chat with another badge holder: a header with their name and position, a
 * message list drawn bottom-up, and a compose box with a send button. onCreate builds a shared
 * "messaging disabled" flag from profile updates and hands it, with the user's own badge and the
 * opponent's badge id, to ChatController. onViewCreated feeds the controller's chat stream into
 * the adapter, marks messages read, and stops the refresh spinner. While resumed, a timer asks for
 * updates around the visible range. Read and clear actions are stored as briefcases through the
 * activity's helper. dataFacade and chatController must be injected by injectMembers before
 * onCreate reads them.
 */
package com.brivivel.android.app.fragments;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivel.android.app.adapters.ChatAdapter;
import com.brivivel.android.app.dagger.annotations.EventId;
import com.brivivel.android.app.dagger.annotations.IsSingle;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.fragments.settings.GeneralSettingsFragment;
import com.brivivel.android.app.gcm.GcmIntentService;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.briefcase.ChatClearBriefcase;
import com.brivivel.android.app.model.briefcase.ChatReadBriefcase;
import com.brivivel.android.app.model.chat.Message;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.providers.ChatController;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.conf4t1583.R;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.UtilityFunctions;

import timber.log.Timber;

@FragmentWithArgs
public class ChatFragment extends BaseAppFragment implements AppStageInjectable {

    @Inject
    @EventId
    String eventId;

    @Arg
    String currentUserId;

    /**
     * Must be non-null: onCreate reads its id and onViewCreated reads its attrs.
     */
    @Arg
    Badge opponentBadge;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chat;
    }

    @Inject
    AppMetadataHelper metadataHelper;

    @IsSingle
    @Inject
    boolean single;

    public static ChatFragment newInstance(String currentUserId, Badge opponentBadge) {
        return new ChatFragmentBuilder(currentUserId, opponentBadge).build();
    }

    private NotificationManager mNotificationManager;
    private String mOponentBadgeId;
    /**
     * Emits whether the profile setting disables messaging. It is shared by the controller and the
     * focus check.
     */
    private Observable<Boolean> mIsMessagingDiabledObservable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs once per retained instance, so the adapter built below outlives the views
        // that show it.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        mOponentBadgeId = opponentBadge.id;
        mNotificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

        // Boolean.parseBoolean gives true only for "true" in any case, so "TRUE" gives true and
        // "yes" or a missing key gives false. The catch turns a failing lookup into false.
        // onErrorReturn maps stream errors to false. cache replays earlier values, so the take(1)
        // in onMessageFocusChanged gets a value without waiting for a new profile update.
        mIsMessagingDiabledObservable = dataFacade.getProfileUpdates().map(profile -> {
            boolean isMessagingDisabled;
            try {
                isMessagingDisabled = Boolean.parseBoolean(profile.settings.get(GeneralSettingsFragment.DISABLE_MESSAGING));
            } catch (Exception e) {
                isMessagingDisabled = false;
            }
            return isMessagingDisabled;
        }).onErrorReturn((_err) -> false).cache(1)
                .publish()
                .refCount();

        // toBlocking().first() blocks the calling thread until the own badge stream emits, and
        // throws if that stream completes empty.
        chatController.setData(getActivity(), dataFacade.getMyBadgeUpdates().toBlocking().first(), mOponentBadgeId,
                mIsMessagingDiabledObservable);

        mAdapter = new ChatAdapter(getActivity(), currentUserId, chatController);
    }

    /**
     * Acts only when focus is gained. It takes the current flag once, and the identity filter lets
     * only true through. It then waits for the first non-null own badge and shows a dialog whose
     * Enable button opens the general settings for that badge. The subscription is dropped at
     * pause.
     */
    protected void onMessageFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            addUntilPause(
                    mIsMessagingDiabledObservable.take(1)
                            .filter(UtilityFunctions.identity())
                            .flatMap(isMessagingDisabled -> dataFacade.getMyBadgeUpdates())
                            .filter(RxUtils.notNull)
                            .take(1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(myBadge -> {
                                new AlertDialog.Builder(getActivity())
                                        .setMessage(R.string.messaging_disabled_error_message)
                                        .setNeutralButton(android.R.string.ok, null)
                                        .setPositiveButton(R.string.enable, (dialog, which) -> {
                                            getBaseActivity().switchContent(GeneralSettingsFragment.newInstance(myBadge.id));
                                        })
                                        .create()
                                        .show();
                            })
            );
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Builds "position @ company". For example, "Lead" and "Studio" give "Lead @ Studio", a
        // company alone gives "Studio", and when both are empty the line is hidden.
        final BadgeAttributes opponentAttrs = opponentBadge.attrs;
        opponentNameTextView.setText(opponentAttrs.name);

        final StringBuilder positionStringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(opponentAttrs.position)) {
            positionStringBuilder.append(opponentAttrs.position);
        }
        if (!TextUtils.isEmpty(opponentAttrs.company)) {
            if (positionStringBuilder.length() != 0) {
                positionStringBuilder.append(" @ ");
            }
            positionStringBuilder.append(opponentAttrs.company);
        }
        if (positionStringBuilder.length() > 0) {
            opponentPositionTextView.setText(positionStringBuilder);
        } else {
            opponentPositionTextView.setVisibility(View.GONE);
        }

        mLayoutManager = new LinearLayoutManager(getActivity());
        // Reverse layout draws adapter index 0 at the bottom. The code treats index 0 as the
        // newest message and the last index as the oldest, as used by markRead, loadOlder and the
        // clear action.
        mLayoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(mLayoutManager);

        // 8dp between items. The child at position 0 gets twice that, 16dp, above it.
        int itemDecorationSize = Utils.dipToPixels(getActivity(), 8);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildPosition(view) == 0) {
                    outRect.top = itemDecorationSize * 2;
                } else {
                    outRect.top = itemDecorationSize;
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        // Only onChanged is handled, so the empty view updates on full-change notifications, not
        // on item-range ones.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (mAdapter.getItemCount() != 0)
                    emptyView.setVisibility(View.GONE);
                else emptyView.setVisibility(View.VISIBLE);
            }
        });

        Observable<List<Message>> chatUpdates = chatController.chatUpdates();

        // The log line runs for every emission, while distinctUntilChanged skips a list equal to
        // the previous one, so the adapter is not swapped and read state is not re-saved for it.
        addUntilDestroyView(
                chatUpdates
                        .doOnNext((messages) -> Timber.d("new messages come, size = %d", messages.size()))
                        .distinctUntilChanged()
                        .subscribe((value) -> {
                            mAdapter.swap(value);
                            markRead(value);
                        })
        );

        // A separate subscription without distinctUntilChanged, so the spinner stops even when the
        // reloaded list is unchanged.
        addUntilDestroyView(
                chatUpdates
                        .subscribe((value) -> {
                            swipeLayout.setRefreshing(false);
                        })
        );

        // Redraws the list whenever the controller reports an update request.
        addUntilDestroyView(
                chatController.updateRequests
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(v -> {
                            recyclerView.getAdapter().notifyDataSetChanged();
                        })
        );

        // Pull-to-refresh asks for messages older than the last adapter item, the oldest one, or
        // passes null when the list is empty. The callback stops the spinner.
        swipeLayout.setOnRefreshListener(() -> {
            String lastMessageId = null;
            if (mAdapter.getItemCount() > 0) {
                Message lastMessage = mAdapter.getItem(mAdapter.getItemCount() - 1);
                lastMessageId = lastMessage.id;
            }

            chatController.loadOlder(lastMessageId, () -> swipeLayout.setRefreshing(false));
        });

        swipeLayout.setColorSchemeResources(R.color.appearance_light_blue, R.color.appearance_green, R.color.appearance_yellow, R.color.appearance_red);

        // Wrapping lets the tint list apply through DrawableCompat, so the icon color follows the
        // button's enabled state. The button starts disabled until text is typed.
        sendIcon = DrawableCompat.wrap(sendIcon);
        DrawableCompat.setTintList(sendIcon, sendButtonColors);
        sendButton.setImageDrawable(sendIcon);
        sendButton.setEnabled(false);
        // Makes the header open the opponent's attendee profile. This happens only in a
        // single-event setup, or when the first adapter message's entry belongs to this event. It
        // scans the first attendee list for the opponent's badge id. No match gives null, which
        // the filter drops, so no click listener is set. Errors are only logged.
        if (metadataHelper.isSingle() || (mAdapter.getItemCount() > 0 && mAdapter.getItem(0).entry.event.equals(eventId))) {
            addUntilDestroyView(
                    dataFacade.getAttendeeAllUpdates()
                            .first().flatMapIterable(UtilityFunctions.identity())
                            .firstOrDefault((Attendee) null, (attendee) -> attendee.badge.id.equals(mOponentBadgeId))
                            .filter(RxUtils.notNull)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((attendee) -> badgeLayout.setOnClickListener((v) -> getBaseActivity().switchContent(new AttendeeProfileFragmentBuilder(attendee.id).build())), (err) -> Timber.e(err, "can not find attendee for badge %s", mOponentBadgeId))
            );
        }

    }

    protected void onMessageTextChanged(CharSequence text) {
        // Any character counts, including spaces; send still rejects whitespace-only text.
        sendButton.setEnabled(text.length() > 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every 10 seconds requests updates for the visible messages and as many ahead of them.
        addUntilPause(
                Observable.timer(0, 10, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((_n) -> {
                            // Example: with items 5–9 visible and 20 items, the look-ahead is
                            // 9+4=13, so updates run from item 5 until item 13's id. With 12 items
                            // it is capped at 11, the last index, and idUntil stays null. With an
                            // empty list, NO_POSITION (-1) is clamped to 0, the look-ahead becomes
                            // -2, and nothing is requested.
                            int firstVisibleItem = Math.max(0, mLayoutManager.findFirstVisibleItemPosition());
                            int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                            int lookAheadItem = Math.min(lastVisibleItem + (lastVisibleItem - firstVisibleItem), mAdapter.getItemCount() - 1);

                            if (firstVisibleItem >= 0 && lookAheadItem >= firstVisibleItem) {
                                String idUntil = null;
                                if (lookAheadItem != mAdapter.getItemCount() - 1) {
                                    idUntil = mAdapter.getItem(lookAheadItem).id;
                                }
                                String idFrom = mAdapter.getItem(firstVisibleItem).id;
                                dataFacade.updateChat(idUntil, idFrom, -1);
                            }
                        })
        );
    }

    /**
     * Skips empty lists and runs only while resumed, so background updates leave messages unread.
     * It takes the first message with an id, cancels the chat notification tagged with the
     * opponent's badge id, and stores a read marker locally.
     */
    private void markRead(List<Message> messages) {
        if (messages.size() < 1 || !isResumed()) {
            return;
        }
        String lastId = null;
        for (Message message : messages) {
            if (message.id != null) {
                lastId = message.id;
                break;
            }
        }
        if (lastId != null) {
            mNotificationManager.cancel(mOponentBadgeId, GcmIntentService.CHAT_NOTIFICATION_ID);
            ChatReadBriefcase readBriefcase = new ChatReadBriefcase(lastId, mOponentBadgeId, currentUserId);
            getBaseActivity().getBriefcaseHelper().saveLocal(readBriefcase);
        }
    }

    /**
     * Blank or whitespace-only text shows a toast. Otherwise the untrimmed text goes to the
     * controller and the field is cleared.
     */
    public void send() {
        String message = messageEditText.getText().toString();

        if (TextUtils.isEmpty(message.trim())) {
            Toast.makeText(getActivity(), getString(R.string.message_is_empty), Toast.LENGTH_SHORT).show();
            return;
        }

        chatController.send(message);

        messageEditText.setText(null);
    }

    @Inject
    ReactiveDataFacade dataFacade;

    @Inject
    ChatController chatController;

    /**
     * Created in onCreate and kept with the retained instance; all list reads go through it.
     */
    ChatAdapter mAdapter;

    ViewGroup badgeLayout;

    TextView opponentNameTextView;

    TextView opponentPositionTextView;

    protected SwipeRefreshLayout swipeLayout;

    protected RecyclerView recyclerView;

    /**
     * Set in onViewCreated and read by the resume timer to find the visible range.
     */
    private LinearLayoutManager mLayoutManager;

    protected EditText messageEditText;

    protected View emptyView;

    protected ImageView sendButton;

    /**
     * Both are filled by the view binder from resources and combined into the tinted send icon in
     * onViewCreated.
     */
    protected ColorStateList sendButtonColors;
    protected Drawable sendIcon;

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.conversation);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.chat, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Clear marks the newest message read, stores a clear marker up to it, and empties the
        // adapter locally. With no messages it does nothing, but still reports the item as
        // handled.
        if (item.getItemId() == R.id.chat_clear) {

            if (mAdapter.getItemCount() > 0) {

                final Message message = mAdapter.getItem(0);
                final ChatReadBriefcase readBriefcase =
                        new ChatReadBriefcase(message.getId(), mOponentBadgeId, currentUserId);
                getBaseActivity().getBriefcaseHelper().saveLocal(readBriefcase);

                final ChatClearBriefcase clearBriefcase =
                        new ChatClearBriefcase(mOponentBadgeId, message.id, currentUserId);
                getBaseActivity().getBriefcaseHelper().saveLocal(clearBriefcase);

                mAdapter.swap(Collections.<Message>emptyList());
            }

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }
}
