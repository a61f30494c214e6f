/*
 * Loads chat messages into ChatReactiveDataset when the fragment is created and on each pull to
 * refresh. While the view lives, it combines the latest own badge with the latest message list and
 * rebuilds the rows from them. conversations() reduces the messages to one row per other badge,
 * using chat-clear briefcases to drop cleared messages and chat-read briefcases to mark unread
 * ones. mMyBadge is set by that combined stream and is needed by openConversation, so taps before
 * the first emission do nothing.
 */
package com.brivivel.android.app.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.briefcase.ChatClearBriefcase;
import com.brivivel.android.app.model.briefcase.ChatReadBriefcase;
import com.brivivel.android.app.model.chat.Message;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.datasets.ChatReactiveDataset;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.AvatarUtils;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.conf4t1583.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * The conversations of my badge: one row per attendee I exchanged messages with, newest first,
 * with the last message; a tap opens the chat with that attendee.
 */
public class ConverstationsFragment extends BaseAppFragment implements AppStageInjectable {

    /**
     * Page size passed to every chatDataset.update call, both on create and on refresh.
     */
    private static final int MESSAGES_TO_LOAD = 30;

    @Inject
    ReactiveDataFacade dataFacade;

    @Inject
    ChatReactiveDataset chatDataset;

    @Inject
    FlowUtils flowUtils;

    SwipeRefreshLayout swipeRefreshLayout;
    ListView listView;
    TextView emptyTextView;

    private ConversationsAdapter mAdapter;
    private Badge mMyBadge;

    public static ConverstationsFragment newInstance() {
        return new ConverstationsFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_conversations;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new ConversationsAdapter(getActivity());
        // Tied to the fragment's life rather than the view's. The update's own result is ignored;
        // the rows get the data through getUpdates.
        addUntilDestroy(chatDataset.update(null, null, MESSAGES_TO_LOAD).subscribe(RxUtils.nop()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView.setAdapter(mAdapter);
        listView.setEmptyView(emptyTextView);
        listView.setOnItemClickListener((parent, itemView, position, id) ->
                openConversation(mAdapter.getItem(position)));

        // combineLatest emits only after both streams have emitted once, then again on each update
        // of either. So the rows are rebuilt on badge changes as well as on new messages.
        addUntilDestroyView(Observable.combineLatest(
                dataFacade.getMyBadgeUpdates(),
                chatDataset.getUpdates(),
                Pair::create)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    mMyBadge = pair.first;
                    mAdapter.swap(conversations(mMyBadge, pair.second));
                    swipeRefreshLayout.setRefreshing(false);
                }, error -> {
                    Timber.e(error, "can not show conversations");
                    swipeRefreshLayout.setRefreshing(false);
                }));

        // materialize turns the update's value, error or completion into an item, so there is
        // always at least one. first then takes that item and stops the spinner once, whether the
        // load succeeds or fails.
        swipeRefreshLayout.setOnRefreshListener(() -> addUntilDestroyView(
                chatDataset.update(null, null, MESSAGES_TO_LOAD)
                        .observeOn(AndroidSchedulers.mainThread())
                        .materialize()
                        .first()
                        .subscribe(notification -> swipeRefreshLayout.setRefreshing(false))));
        swipeRefreshLayout.setColorSchemeResources(
                R.color.appearance_light_blue,
                R.color.appearance_green,
                R.color.appearance_yellow,
                R.color.appearance_red);
    }

    /**
     * The last message with each other badge, skipping those cleared from the conversation, the
     * newest conversation first (messages come newest first).
     */
    private List<Conversation> conversations(Badge myBadge, List<Message> messages) {
        // Until both values are known the list is empty, and the ListView shows emptyTextView.
        if (myBadge == null || messages == null) {
            return Collections.emptyList();
        }
        BriefcaseHelper briefcaseHelper = getBaseActivity().getBriefcaseHelper();
        // Badge id to the version up to which that conversation was cleared. A later briefcase for
        // the same badge overwrites an earlier one.
        Map<String, String> cleared = new HashMap<>();
        for (ChatClearBriefcase clear : briefcaseHelper.getBriefcasesByType(ChatClearBriefcase.class)) {
            cleared.put(clear.getBadgeId(), clear.attrs.version);
        }
        Map<String, String> read = new HashMap<>();
        for (ChatReadBriefcase readBriefcase : briefcaseHelper.getBriefcasesByType(ChatReadBriefcase.class)) {
            read.put(readBriefcase.attrs.badge, readBriefcase.attrs.last);
        }

        // Insertion order keeps the rows in the order of the message list, and containsKey keeps
        // only the first message seen for each badge.
        Map<String, Conversation> byOpponent = new LinkedHashMap<>();
        for (Message message : messages) {
            // A message lacking an id or either badge is skipped, because the opponent and the id
            // comparisons need them.
            if (message == null || message.id == null || message.entry == null
                    || message.entry.fromBadge == null || message.entry.toBadge == null) {
                continue;
            }
            boolean mine = myBadge.id.equals(message.entry.fromBadge.id);
            Badge opponent = mine ? message.entry.toBadge : message.entry.fromBadge;
            if (opponent.id == null || byOpponent.containsKey(opponent.id)) {
                continue;
            }
            String clearedVersion = cleared.get(opponent.id);
            // Ids and versions are compared as strings. With cleared version "b", message "c" is
            // kept while "b" and "a" are dropped, so a badge whose messages are all cleared gets
            // no row.
            if (clearedVersion != null && clearedVersion.compareTo(message.id) >= 0) {
                continue;
            }
            String lastRead = read.get(opponent.id);
            // A message is unread only when the other side sent it and no read mark covers it.
            // With lastRead "b", message "c" is unread and "b" is read; my own last message never
            // counts as unread.
            boolean unread = !mine && (lastRead == null || lastRead.compareTo(message.id) < 0);
            byOpponent.put(opponent.id, new Conversation(opponent, message, unread));
        }
        return new ArrayList<>(byOpponent.values());
    }

    private void openConversation(Conversation conversation) {
        if (conversation == null || mMyBadge == null) {
            return;
        }
        // Read at tap time, so the action uses this id even if mMyBadge is replaced before it
        // runs.
        final String myBadgeId = mMyBadge.id;
        // The chat switch is handed to loginedAction as the action to run, and the returned
        // subscription ends with the view.
        addUntilDestroyView(flowUtils.loginedAction(() -> getBaseActivity().switchContent(
                ChatFragment.newInstance(myBadgeId, conversation.opponent)), getBaseActivity()));
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.conversations);
    }

    @Override
    public boolean isNotificationMenuVisible() {
        return true;
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }

    /**
     * One conversation: the other badge and the last message exchanged with it.
     */
    static class Conversation {
        final Badge opponent;
        final Message lastMessage;
        /**
         * True when the other badge sent the last message and it lies past that badge's read mark;
         * the adapter then draws the message in bold.
         */
        final boolean unread;

        Conversation(Badge opponent, Message lastMessage, boolean unread) {
            this.opponent = opponent;
            this.lastMessage = lastMessage;
            this.unread = unread;
        }
    }

    /**
     * List adapter over the rows built by conversations(). swap replaces the list and redraws, and
     * the list starts empty, so getCount is 0 before data arrives.
     */
    static class ConversationsAdapter extends BaseAdapter {

        private final Context mContext;
        private final int mAvatarSize;
        private List<Conversation> mItems = Collections.emptyList();

        ConversationsAdapter(Context context) {
            mContext = context;
            mAvatarSize = context.getResources().getDimensionPixelSize(R.dimen.left_menu_avatar_size);
        }

        void swap(List<Conversation> items) {
            mItems = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Conversation getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift whenever the list is swapped and do not identify a
            // conversation.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is given. Its views are looked up by id on every
            // call, since no holder is kept.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(mContext).inflate(R.layout.adapter_item_conversation, parent, false);
            Conversation conversation = getItem(position);

            ImageView icon = (ImageView) view.findViewById(R.id.icon_image_view);
            TextView name = (TextView) view.findViewById(R.id.name_text_view);
            TextView message = (TextView) view.findViewById(R.id.message_text_view);
            TextView time = (TextView) view.findViewById(R.id.time_text_view);

            AvatarUtils.loadAvatarForBadge(mContext, conversation.opponent, icon, mAvatarSize);
            name.setText(Utils.nullSafe(() -> conversation.opponent.attrs.name));
            message.setText(conversation.lastMessage.entry.text);
            // The typeface is set both ways because a recycled row may still be bold from an
            // earlier unread conversation.
            message.setTypeface(null, conversation.unread ? Typeface.BOLD : Typeface.NORMAL);
            if (conversation.lastMessage.entry.createdAt != null) {
                time.setText(Utils.getRelativeTimeSpanString(
                        conversation.lastMessage.entry.createdAt.getTime(), mContext));
            } else {
                // Cleared for the same reason: a recycled row may still show another message's
                // time.
                time.setText(null);
            }
            return view;
        }
    }
}
