package com.brivivel.android.app.model.profile.tags;

import java.util.List;

/**
 * The answer of badge.listTags: every tag an attendee can put on a badge.
 */
public class BadgeTagsListResponse {
    public List<BadgeTag> items;
}
