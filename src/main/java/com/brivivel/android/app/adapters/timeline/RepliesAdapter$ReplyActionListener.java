package com.brivivel.android.app.adapters.timeline;

import com.brivivel.android.app.model.timeline.TimelineDetails;

/**
 * Told when a reply row is tapped: on its text, or on the replier's picture. Picture taps are
 * optional to handle.
 */
public interface RepliesAdapter$ReplyActionListener {

    void onTextClicked(int position, TimelineDetails.Reply reply);

    default void onIconClicked(int position, TimelineDetails.Reply reply) {
    }
}
