package com.brivivel.android.app.adapters.timeline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder class for the comment row item
 */
public class RepliesAdapter$ReplyViewHolder {

    /**
     * Package-private so the binder in this package can assign the fields directly.
     */
    ImageView icon;
    TextView message;
    TextView author;
    TextView time;
    View replyLayout;

    int avatarSize;

}
