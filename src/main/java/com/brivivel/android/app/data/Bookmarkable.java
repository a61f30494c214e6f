package com.brivivel.android.app.data;

import com.brivivel.android.app.model.briefcase.FollowBriefcase;

/**
 * An item the user can bookmark; the bookmark is a follow briefcase of the item's type.
 */
public interface Bookmarkable extends Identifiable {

    FollowBriefcase.FollowType getBookmarkType();
}
