package com.brivivel.android.app.model.profile;

import java.util.List;

/**
 * The answer of badge.list: the current profile's badges, its own badge first.
 */
public class BadgeListResponse {
    public List<Badge> items;
}
