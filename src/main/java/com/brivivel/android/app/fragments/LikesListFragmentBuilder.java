package com.brivivel.android.app.fragments;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * A utility class used for passing parameters to a {@link LikesListFragment}.
 * <p>
 * Use this builder to both construct a {@link LikesListFragment} with
 * {@link #build()} or to set arguments on an existing {@link LikesListFragment} with
 * {@link #build(LikesListFragment)}.
 */
public final class LikesListFragmentBuilder {

    private final Bundle mArguments = new Bundle();

    /**
     * The preferred factory method for creating a {@link LikesListFragment}.
     */
    public static LikesListFragment newLikesListFragment(boolean isPhotoTimeline,
                                                         ArrayList<String> likedIds, String itemId) {
        return new LikesListFragmentBuilder(isPhotoTimeline, likedIds, itemId).build();
    }

    /**
     * Constructs a builder for the likers of one post or photo: whether the item is a photo, the
     * ids of the attendees who liked it, and the item's id.
     */
    public LikesListFragmentBuilder(boolean isPhotoTimeline, ArrayList<String> likedIds, String itemId) {
        mArguments.putBoolean("isPhotoTimeline", isPhotoTimeline);
        mArguments.putStringArrayList("likedIds", likedIds);
        mArguments.putString("itemId", itemId);
    }

    /**
     * Constructs a new {@link LikesListFragment} based on the current state of this builder.
     */
    public LikesListFragment build() {
        LikesListFragment fragment = new LikesListFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Reads the arguments set on the supplied {@link LikesListFragment} into its fields.
     */
    public static final void injectArguments(LikesListFragment fragment) {
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            throw new IllegalStateException("No arguments set");
        }
        if (!arguments.containsKey("isPhotoTimeline")) {
            throw new IllegalStateException("required argument isPhotoTimeline is not set");
        }
        fragment.isPhotoTimeline = arguments.getBoolean("isPhotoTimeline");
        if (!arguments.containsKey("likedIds")) {
            throw new IllegalStateException("required argument likedIds is not set");
        }
        fragment.likedIds = arguments.getStringArrayList("likedIds");
        if (!arguments.containsKey("itemId")) {
            throw new IllegalStateException("required argument itemId is not set");
        }
        fragment.itemId = arguments.getString("itemId");
    }

    /**
     * Sets the arguments of this builder on the given fragment.
     */
    public <F extends LikesListFragment> F build(F fragment) {
        fragment.setArguments(mArguments);
        return fragment;
    }
}
