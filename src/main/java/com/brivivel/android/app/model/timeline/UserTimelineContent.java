package com.brivivel.android.app.model.timeline;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.Badge;

import rx.functions.Func1;

/**
 * Content written by an attendee. replaceBadge swaps each owner's badge for the one the function
 * returns, so rows show the latest badge rather than the one embedded in the item.
 */
public interface UserTimelineContent {

    void replaceBadge(Func1<Attendee, Badge> badgeProvider);
}
