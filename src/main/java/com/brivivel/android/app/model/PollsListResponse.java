/*
 * Holds a list of quick polls. items defaults to an immutable empty list rather than null.
 */
package com.brivivel.android.app.model;

import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;

import java.util.Collections;
import java.util.List;

/**
 * Answer of poll.linkedTo and poll.linkedToTimeline.
 */
public class PollsListResponse {

    public List<QuickPollTimeLineItem> items = Collections.emptyList();
}
