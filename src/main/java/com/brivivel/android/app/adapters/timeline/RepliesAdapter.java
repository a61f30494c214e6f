/*
 * Lists the replies of a timeline entry in reverse order, filling each row with the poster's
 * avatar, text, name and relative time. Rows are inflated from comments_item into ReplyViewHolder.
 * bindView reads each reply's owner badge and forwards icon and row taps to the optional listener,
 * passing the row position.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.brivivel.android.app.utils.AvatarUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

import java.util.List;

public class RepliesAdapter extends ImmutableListCustomViewAdapter<TimelineDetails.Reply, RepliesAdapter$ReplyViewHolder> {

    /**
     * May be null; both click handlers check it before calling.
     */
    public final RepliesAdapter$ReplyActionListener mListener;
    private final AvatarUtils.AvatarHoldersHelper<RepliesAdapter$ReplyViewHolder> mAvatarHelper;

    public RepliesAdapter(Context context, List<TimelineDetails.Reply> replyList,
                          RepliesAdapter$ReplyActionListener listener) {
        super(context, R.layout.comments_item, replyList, RepliesAdapter$ReplyViewHolder.class);
        mListener = listener;
        mAvatarHelper = new AvatarUtils.AvatarHoldersHelper<>();
    }

    @Override
    protected void bindView(RepliesAdapter$ReplyViewHolder holder, final TimelineDetails.Reply reply,
              final int position, View convertView, ViewGroup parent) {


        // The helper builds a default avatar from the badge at holder.avatarSize, which is passed
        // as the fallback to loadAvatarOrDefault.
        BitmapDrawable defaultAvatar = mAvatarHelper.getAvatarDrawable(getContext(), holder, holder.icon,
                                                                        reply.owner.badge,
                                                                        holder.avatarSize);

        AvatarUtils.loadAvatarOrDefault(getContext(), reply.owner.badge.attrs.icon,
                holder.icon, defaultAvatar);

        holder.message.setText(reply.text);
        holder.author.setText(reply.owner.badge.attrs.name);
        holder.time.setText(Utils.getRelativeTimeSpanString(reply.createdAt.getTime(), getContext()));

        holder.icon.setOnClickListener(v -> {
            if(mListener != null) {
                mListener.onIconClicked(position, reply);
            }
        });
        holder.replyLayout.setOnClickListener(v -> {
            if(mListener != null) {
                mListener.onTextClicked(position, reply);
            }
        });
    }

    @Override
    public TimelineDetails.Reply getItem(int position) {
        // Reverses the order: with 5 replies, position 0 maps to list index 4 and position 4 to
        // index 0, so the last stored reply shows first.
        return super.getItem(getCount() - position - 1);
    }
}
