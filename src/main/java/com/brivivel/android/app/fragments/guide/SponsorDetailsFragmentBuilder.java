/*
 * Puts one Sponsor into an argument Bundle and attaches it to a SponsorDetailsFragment, and
 * injectArguments copies it into the fragment's sponsor field. All fragments built by one builder
 * share the same Bundle object.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;

import com.brivivel.android.app.model.features.items.Sponsor;

/**
 * Creates SponsorDetailsFragment with the sponsor stored under the "sponsor" key, which
 * injectArguments reads back.
 */
public final class SponsorDetailsFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    public SponsorDetailsFragmentBuilder(Sponsor sponsor) {
        // A null sponsor still counts as a set key, so injectArguments accepts it and leaves
        // sponsor null.
        mArguments.putParcelable("sponsor", sponsor);
    }

    public static SponsorDetailsFragment newSponsorDetailsFragment(Sponsor sponsor) {
        return new SponsorDetailsFragmentBuilder(sponsor).build();
    }

    /**
     * Throws IllegalStateException when there are no arguments or no sponsor key.
     */
    public static final void injectArguments(SponsorDetailsFragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set");
        }
        if (!args.containsKey("sponsor")) {
            throw new IllegalStateException("required argument sponsor is not set");
        }
        fragment.sponsor = args.getParcelable("sponsor");
    }

    public SponsorDetailsFragment build() {
        SponsorDetailsFragment fragment = new SponsorDetailsFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Lets a subclass instance get the same arguments and keep its own type.
     */
    public <F extends SponsorDetailsFragment> F build(F fragment) {
        fragment.setArguments(mArguments);
        return fragment;
    }
}
