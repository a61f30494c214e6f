/*
 * Puts one Place into an argument Bundle and attaches it to a PlaceFragment, and injectArguments
 * later copies it into the fragment's place field. Every fragment built by one builder shares the
 * same Bundle object.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;

import com.brivivel.android.app.model.features.items.Place;

/**
 * Creates PlaceFragment with the place stored under the "place" key, which
 * injectArguments reads back.
 */
public final class PlaceFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    public PlaceFragmentBuilder(Place place) {
        // A null place is still stored under the key, so injectArguments accepts it and sets place
        // to null.
        mArguments.putParcelable("place", place);
    }

    public static PlaceFragment newPlaceFragment(Place place) {
        return new PlaceFragmentBuilder(place).build();
    }

    /**
     * Throws IllegalStateException when there are no arguments or no place key.
     */
    public static final void injectArguments(PlaceFragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set");
        }
        if (!args.containsKey("place")) {
            throw new IllegalStateException("required argument place is not set");
        }
        fragment.place = args.getParcelable("place");
    }

    public PlaceFragment build() {
        PlaceFragment fragment = new PlaceFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Attaches the arguments to an existing PlaceFragment or subclass and returns it with its own
     * type.
     */
    public <F extends PlaceFragment> F build(F fragment) {
        fragment.setArguments(mArguments);
        return fragment;
    }
}
