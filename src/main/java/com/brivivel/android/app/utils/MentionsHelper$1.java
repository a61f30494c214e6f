/*
 * Span that opens the mentioned attendee's profile when its text is tapped, and draws that text in
 * the app's blue with no underline.
 */
package com.brivivel.android.app.utils;

import android.content.res.Resources;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.model.timeline.attachment.Mention;
import com.brivivel.conf4t1583.R;

final class MentionsHelper$1 extends ClickableSpan {
        final BaseAppActivity activity;
        final Mention mention;
        final Resources resources;

        MentionsHelper$1(BaseAppActivity activity, Mention mention, Resources resources) {
           super();
           this.activity = activity;
           this.mention = mention;
           this.resources = resources;
        }

        @Override
        public void onClick(View view) {
           // Replaces the activity's content with a profile fragment built from the mention's id.
           activity.switchContent((new AttendeeProfileFragmentBuilder(mention.id)).build());
        }

        @Override
        public void updateDrawState(TextPaint textpaint) {
           textpaint.setColor(resources.getColor(R.color.brivivel_blue));
           // Turns off the underline that ClickableSpan draws by default.
           textpaint.setUnderlineText(false);
        }
     }
