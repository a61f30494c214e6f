/*
 * Packs the four required ids and an optional initial rating into a Bundle under fixed keys, then
 * sets that Bundle as a RatingFragment's arguments. injectArguments reads the same keys back into
 * the fragment's fields, so the key strings in both places must match. Each required key is
 * checked before it is read, and the first missing one throws.
 */
package com.brivivel.android.app.fragments;

import android.os.Bundle;

import com.brivivel.android.app.model.Rating;

public final class RatingFragmentBuilder {

    /**
     * All four values are stored even when null; the key still exists, so injectArguments accepts
     * it and the field becomes null.
     */
    public RatingFragmentBuilder(String featureId, String featureType, String objectId, String objectType) {
        mArguments = new Bundle();
        mArguments.putString("featureId", featureId);
        mArguments.putString("featureType", featureType);
        mArguments.putString("objectId", objectId);
        mArguments.putString("objectType", objectType);
    }

    /**
     * Shortcut for the common case with no initial rating.
     */
    public static RatingFragment newRatingFragment(String featureId, String featureType, String objectId, String objectType) {
        return new RatingFragmentBuilder(featureId, featureType, objectId, objectType).build();
    }

    private final Bundle mArguments;

    public RatingFragmentBuilder initialRating(Rating initialRating) {
        // Stored as a Parcelable under its own key, so it survives being saved and restored with
        // the other arguments.
        mArguments.putParcelable("initialRating", initialRating);
        return this;
    }

    public static final void injectArguments(RatingFragment target) {
        Bundle args = target.getArguments();
        // Fails when no Bundle was set, for example for a RatingFragment created directly with
        // new.
        if (args == null) throw new IllegalStateException("No arguments set");
        // A missing key leaves initialRating untouched, so it keeps its default of null.
        if (args.containsKey("initialRating")) {
            target.initialRating = args.getParcelable("initialRating");
        }
        // Checked in the order featureType, featureId, objectId, objectType, so the error names
        // the first missing one.
        if (!args.containsKey("featureType")) {
            throw new IllegalStateException("required argument featureType is not set");
        }
        target.featureType = args.getString("featureType");
        if (!args.containsKey("featureId")) {
            throw new IllegalStateException("required argument featureId is not set");
        }
        target.featureId = args.getString("featureId");
        if (!args.containsKey("objectId")) {
            throw new IllegalStateException("required argument objectId is not set");
        }
        target.objectId = args.getString("objectId");
        if (!args.containsKey("objectType")) {
            throw new IllegalStateException("required argument objectType is not set");
        }
        target.objectType = args.getString("objectType");
    }

    public RatingFragment build() {
        RatingFragment fragment = new RatingFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Gives a RatingFragment subclass the same arguments and returns it with its own type.
     */
    public <F extends RatingFragment> F build(F fragment) {
        fragment.setArguments(mArguments);
        return fragment;
    }
}
