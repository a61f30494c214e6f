package com.brivivel.android.app.fragments;

import android.os.Bundle;

/**
 * A utility class used for passing parameters to a {@link PostDetailsFragment}.
 * <p>
 * Use this builder to both construct a {@link PostDetailsFragment} with
 * {@link #build()} or to set arguments on an existing {@link PostDetailsFragment} with
 * {@link #build(PostDetailsFragment)}.
 */
public final class PostDetailsFragmentBuilder {

    /**
     * One bundle per builder. Both build methods hand over this same instance, so fragments built
     * from one builder share their arguments.
     */
    private final Bundle mArguments = new Bundle();

    /**
     * The preferred factory method for creating a {@link PostDetailsFragment}.
     */
    public static PostDetailsFragment newPostDetailsFragment(boolean hasImage, String postId) {
        return new PostDetailsFragmentBuilder(hasImage, postId).build();
    }

    /**
     * Constructs a builder which can be used for {@link #build() creating} a new
     * {@link PostDetailsFragment} or used to {@link #build(PostDetailsFragment) set} arguments
     * on an existing {@link PostDetailsFragment}.
     *
     * @see #newPostDetailsFragment
     */
    public PostDetailsFragmentBuilder(boolean hasImage, String postId) {
        // These keys must match the ones read in injectArguments. Renaming only one side makes
        // injectArguments throw.
        mArguments.putBoolean("hasImage", hasImage);
        mArguments.putString("postId", postId);
    }

    /**
     * Constructs a new {@link PostDetailsFragment} based on the current state of this builder.
     */
    public PostDetailsFragment build() {
        PostDetailsFragment fragment = new PostDetailsFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Reads the arguments set on the supplied {@link PostDetailsFragment} into its fields.
     */
    public static final void injectArguments(PostDetailsFragment fragment) {

        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            throw new IllegalStateException("No arguments set");
        }
        // Both keys are required, and a missing one throws IllegalStateException rather than
        // defaulting. A postId stored as null still passes, because only key presence is checked.
        if (!arguments.containsKey("hasImage")) {
            throw new IllegalStateException("required argument hasImage is not set");
        }
        // hasImage is read into isPhoto and postId into itemId.
        fragment.isPhoto = arguments.getBoolean("hasImage");
        if (!arguments.containsKey("postId")) {
            throw new IllegalStateException("required argument postId is not set");
        }
        fragment.itemId = arguments.getString("postId");
    }

    /**
     * Sets the arguments of this builder on the given fragment.
     */
    public <F extends PostDetailsFragment> F build(F fragment) {
        // This replaces any arguments already set on the given fragment.
        fragment.setArguments(mArguments);
        return fragment;
    }
}
