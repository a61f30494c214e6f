/*
 * Keeps an in-memory map from item id to the followed FollowBriefcase records that are not hidden,
 * filled from BriefcaseHelper when constructed and whenever updateBookmarks is called. Toggling a
 * bookmark updates that map first and then saves a new record through BriefcaseHelper.saveLocal,
 * so lookups match the latest click without reloading. bindBookmarkButton joins the two: it picks
 * the icon from the map and toggles on click.
 */
package com.brivivel.android.app.widget.controller;

import android.widget.ImageView;

import com.brivivel.android.app.dagger.annotations.BriefcaseEventId;
import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.model.briefcase.FollowBriefcase;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.conf4t1583.R;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class BookmarkController {
    private final BriefcaseHelper mBriefcaseHelper;
    private final String mBriefcaseEventId;
    /**
     * Map of item id to record. A later record with the same id replaces the earlier one.
     */
    private Map<String, FollowBriefcase> mFollowBriefcases = new HashMap<>();

    public BookmarkController(BriefcaseHelper briefcaseHelper, @BriefcaseEventId String briefcaseEventId) {
        mBriefcaseHelper = briefcaseHelper;
        mBriefcaseEventId = briefcaseEventId;
        updateBookmarks();
    }

    public void updateBookmarks() {
        // Clearing first means records that are now hidden or gone also drop out of the map.
        mFollowBriefcases.clear();
        mBriefcaseHelper.forEach(FollowBriefcase.class, briefcase -> {
            if (!briefcase.isBriefcaseHidden()) {
                mFollowBriefcases.put(briefcase.getItemId(), briefcase);
            }
        });
    }

    /**
     * @return true if added
     */
    public boolean onBookmarkClicked(Bookmarkable bookmarkable) {
        FollowBriefcase findFollow = mFollowBriefcases.get(bookmarkable.getId());
        boolean isBookmarked = findFollow != null;
        // A record is built for both outcomes. When the item was bookmarked, the last argument is
        // false and the record removes it; otherwise it is true.
        FollowBriefcase briefcase = new FollowBriefcase(
                mBriefcaseEventId,
                bookmarkable.getId(),
                bookmarkable.getBookmarkType(),
                !isBookmarked
        );

        if(isBookmarked) {
            mFollowBriefcases.remove(bookmarkable.getId());
        } else {
            mFollowBriefcases.put(bookmarkable.getId(), briefcase);
        }

        // Saved after the map changes, so isBookmared gives the new state at once.
        mBriefcaseHelper.saveLocal(briefcase);

        return !isBookmarked;
    }

    public boolean isBookmared(Bookmarkable bookmarkable) {
        return isBookmared(bookmarkable.getId());
    }

    public boolean isBookmared(String id) {
        FollowBriefcase findFollow = mFollowBriefcases.get(id);
        return findFollow != null;
    }

    public void bindBookmarkButton(Bookmarkable bookmarkable, ImageView imageView) {
        bindBookmarkButton(bookmarkable, imageView, null);
    }

    /**
     * Changes source image at imageView using isBookmared(bookmarkable)
     * and toggles the bookmark on click
     */
    public void bindBookmarkButton(Bookmarkable bookmarkable, ImageView imageView, Action0 afterClickAction) {
        // The icon is chosen only when binding; the click listener does not redraw it, so
        // afterClickAction is where callers can refresh.
        imageView.setImageResource(isBookmared(bookmarkable) ? R.drawable.ic_session_added : R.drawable.ic_add);
        imageView.setOnClickListener(v -> {
            onBookmarkClicked(bookmarkable);
            if (afterClickAction != null) {
                afterClickAction.call();
            }
        });
    }
}
