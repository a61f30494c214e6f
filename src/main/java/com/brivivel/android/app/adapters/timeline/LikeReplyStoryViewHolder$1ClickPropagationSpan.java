/*
 * Clickable span that forwards taps to the given click listener. Its draw override does not call
 * the ClickableSpan default, so the text keeps the paint's own colour and only the underline is
 * turned off. The story row places it over the text around the name, so taps there act like taps
 * on the row.
 */
package com.brivivel.android.app.adapters.timeline;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class LikeReplyStoryViewHolder$1ClickPropagationSpan extends ClickableSpan {
        final LikeReplyStoryViewHolder holder;

        final View.OnClickListener listener;

        LikeReplyStoryViewHolder$1ClickPropagationSpan(LikeReplyStoryViewHolder holder, View.OnClickListener listener) {
            this.holder = holder;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
