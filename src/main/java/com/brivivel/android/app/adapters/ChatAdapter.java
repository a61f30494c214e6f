/*
 * Feeds a RecyclerView with chat messages, choosing a sent or received row layout by comparing
 * each sender badge id with the local badge id. onBindViewHolder groups messages from one sender
 * under a shared header, loads the sender avatar with a letter avatar as fallback, and styles the
 * local user's rows by delivery state. Failed rows open a popup that passes the message back to
 * ChatController to retry or cancel. New messages go in at index 0.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.adapters.base.ListRecyclerViewAdapter;
import com.brivivel.android.app.model.chat.Message;
import com.brivivel.android.app.providers.ChatController;
import com.brivivel.android.app.utils.AvatarUtils;
import com.brivivel.android.app.utils.IdGenerator;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

import java.util.ArrayList;

public class ChatAdapter extends ListRecyclerViewAdapter<Message, ChatAdapter.MessageViewHolder> {

    private final Context ctx;
    private final String myBadgeId;
    private final ChatController mChatController;

    /**
     * Maps message ids, or message text when there is no id, to long values for getItemId.
     */
    private final IdGenerator<String> mIdGenerator = new IdGenerator<>();
    private final AvatarUtils.AvatarHoldersHelper<MessageViewHolder> mLettersAvatarHelper;

    public ChatAdapter(Context ctx, String myBadgeId, ChatController chatController) {
        this.ctx = ctx;
        this.myBadgeId = myBadgeId;
        this.mChatController = chatController;

        // Starts with an empty list, so add and getItem have a list to work on before any data
        // arrives.
        swap(new ArrayList<Message>());

        mLettersAvatarHelper = new AvatarUtils.AvatarHoldersHelper<>();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final int layoutId;
        // View type 0 is a message from myBadgeId, as getItemViewType decides; every other sender
        // uses type 1.
        if (viewType == 0) {
            layoutId = R.layout.adapter_item_chat_my_message;
        } else {
            layoutId = R.layout.adapter_item_chat_not_my_message;
        }

        final View itemView = LayoutInflater.from(ctx).inflate(layoutId, parent, false);
        // Only type 0 holders get the tintable bubble background that onBindViewHolder sets below.
        final MessageViewHolder vh = new MessageViewHolder(itemView, viewType == 0);
        return vh;
    }

    @Override
    public void onBindViewHolder(final MessageViewHolder holder, int position) {
        Message m = getItem(position);

        // a header (time, avatar, tail) starts a new group of messages from one sender
        boolean displayHeader = (position == 0);
        if(!displayHeader) {
            // Items added through add go to index 0, so position-1 holds a later message. A header
            // shows when the sender changes or the gap is at least 5*60*1000 = 300000 ms: a gap of
            // 300000 ms shows it, and one of 299999 ms hides it.
            Message next = getItem(position-1);
            boolean differentFrom = !next.entry.fromBadge.id.equals(m.entry.fromBadge.id);
            displayHeader = differentFrom
                    || next.entry.createdAt.getTime() - m.entry.createdAt.getTime() >= 5 * 60 * 1000L;
        }

        String messageText = m.entry.text;
        // The separator marker in merged message text becomes a line break.
        holder.messageTextView.setText(messageText.replaceAll("<!-- next message --!>", "\n"));
        holder.timeTextView.setText(DateUtils.formatDateTime(ctx, m.entry.createdAt.getTime(),
                DateUtils.FORMAT_SHOW_TIME));

        // The icon is null when the badge, its attrs or the icon is missing, and
        // loadAvatarOrDefault then falls back to the letter avatar built just before.
        String icon = Utils.nullSafe(() -> m.entry.fromBadge.attrs.icon, (String) null);

        BitmapDrawable defaultIcon = mLettersAvatarHelper.getAvatarDrawable(ctx, holder, holder.iconImageView,
                m.entry.fromBadge, holder.avatarSize);

        AvatarUtils.loadAvatarOrDefault(ctx, icon, holder.iconImageView, defaultIcon);

        holder.timeTextView.setVisibility(displayHeader ? View.VISIBLE : View.GONE);
        holder.iconImageView.setVisibility(displayHeader ? View.VISIBLE : View.GONE);
        holder.tailImageView.setVisibility(displayHeader ? View.VISIBLE : View.GONE);

        // Holders are recycled, so every setting changed in one branch is set again in the other:
        // warning visibility, tint, click listener and time colour.
        if (getItemViewType(position) == 0) {
            holder.messageLayout.setBackgroundDrawable(holder.background);
            // Failed messages are cast to ChatController.FakeMessage for retry and cancel, so any
            // message that isFailed reports as failed must be of that type.
            if (ChatController.isFailed(m)) {
                holder.warningView.setVisibility(View.VISIBLE);
                DrawableCompat.setTint(holder.background, 0xFFF0E5DD);
                holder.tailImageView.setColorFilter(0xFFF0E5DD);

                holder.messageLayout.setOnClickListener(v -> {
                    PopupMenu popup = new PopupMenu(v.getContext(), v);
                    Menu menu = popup.getMenu();

                    menu.add(R.string.retry)
                            .setOnMenuItemClickListener(item -> {
                                mChatController.retry((ChatController.FakeMessage) m);
                                return true;
                            });

                    menu.add(android.R.string.cancel)
                            .setOnMenuItemClickListener(item -> {
                                mChatController.cancel((ChatController.FakeMessage) m);
                                return true;
                            });

                    popup.show();
                });

                // A failed row always shows its time view, whatever displayHeader chose, now with
                // the not-delivered text.
                holder.timeTextView.setTextColor(0xFFC4672E);
                holder.timeTextView.setVisibility(View.VISIBLE);
                holder.timeTextView.setText(R.string.not_delivered);
            } else {
                DrawableCompat.setTint(holder.background, 0xFFE6E6E6);
                holder.tailImageView.setColorFilter(0xFFE6E6E6);

                holder.warningView.setVisibility(View.GONE);
                holder.messageLayout.setOnClickListener(null);
                // setOnClickListener(null) does not clear the clickable flag that the failed
                // branch's listener switched on, so it is turned off here.
                holder.messageLayout.setClickable(false);

                holder.timeTextView.setTextColor(ctx.getResources().getColor(R.color.default_text_date_time_color));
            }
        }
    }

    @Override
    public long getItemId(int position) {
        String messageId = getItem(position).id;
        // With no id, messages with the same text get the same item id.
        return messageId != null ? mIdGenerator.getId(messageId) : mIdGenerator.getId(getItem(position).entry.text);
    }

    @Override
    public int getItemViewType(int position) {
        return isMy(getItem(position)) ? 0 : 1;
    }

    private boolean isMy(Message m) {
        return m.entry.fromBadge.id.equals(myBadgeId);
    }

    /**
     * New messages enter at position 0, the same end that the header check in onBindViewHolder
     * treats as latest.
     */
    public void add(Message m) {
        getItems().add(0, m);
        notifyItemInserted(0);
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {

        ImageView iconImageView;
        TextView messageTextView;
        TextView timeTextView;
        ImageView tailImageView;
        ViewGroup messageLayout;
        @Nullable View warningView;

        Drawable background;
        int avatarSize;

        public MessageViewHolder(View itemView, boolean my) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Received-message holders keep background null; only type 0 binding reads it.
            if (my) {
                background = itemView.getContext().getResources().getDrawable(R.drawable.bg_chat_my_message);
                background = DrawableCompat.wrap(background);
            }
        }
    }

}
