/*
 * Clickable span for the owner's badge name in a story row. Tapping it opens that attendee's
 * profile through the holder, and the name is drawn in the app's blue without an underline.
 */
package com.brivivel.android.app.adapters.timeline;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.brivivel.conf4t1583.R;

class LikeReplyStoryViewHolder$1 extends ClickableSpan {
    final LikeReplyStoryViewHolder holder;

    final TextView view;

    LikeReplyStoryViewHolder$1(LikeReplyStoryViewHolder holder, TextView view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onClick(View widget) {
        holder.openAttendee();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The colour is read from the text view's resources every time the span is drawn.
        ds.setColor(view.getResources().getColor(R.color.brivivel_blue));
        ds.setUnderlineText(false);
    }
}
