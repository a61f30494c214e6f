package com.brivivel.android.app.model.timeline.quickpoll;

import com.brivivel.android.app.model.Hidden;

import java.util.Date;
import java.util.List;

/**
 * A quick poll: a question with options, voted on with poll.vote.
 */
public class QuickPollEntry {

    public static final String STATUS_OPEN = "open";
    public static final String STATUS_CLOSED = "closed";
    public static final String STATUS_DRAFT = "draft";

    public String id;
    public String rev;
    /**
     * "open", "closed" or "draft".
     */
    public String status;
    public String question;
    public List<String> options;
    /**
     * Votes per option, in the order of options.
     */
    public List<Integer> votes;
    /**
     * The 1-based option the current attendee voted for; 0 when not voted.
     */
    public int voted;
    /**
     * When the current attendee voted, in milliseconds; 0 when unknown.
     */
    public long votedAt;
    public Hidden hidden;
    public Date createdAt;
    public Date updatedAt;
}
