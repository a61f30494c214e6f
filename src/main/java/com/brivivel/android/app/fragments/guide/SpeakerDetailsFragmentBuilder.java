/*
 * Puts one Speaker into an argument Bundle and attaches it to a SpeakerDetailsFragment, and
 * injectArguments copies it into the fragment's speaker field. All fragments built by one builder
 * share the same Bundle object.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;

import com.brivivel.android.app.model.features.items.Speaker;

/**
 * Creates SpeakerDetailsFragment with the speaker stored under the "speaker" key, which
 * injectArguments reads back.
 */
public final class SpeakerDetailsFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    public SpeakerDetailsFragmentBuilder(Speaker speaker) {
        // A null speaker still counts as a set key, so injectArguments accepts it and leaves
        // speaker null.
        mArguments.putParcelable("speaker", speaker);
    }

    public static SpeakerDetailsFragment newSpeakerDetailsFragment(Speaker speaker) {
        return new SpeakerDetailsFragmentBuilder(speaker).build();
    }

    /**
     * Throws IllegalStateException when there are no arguments or no speaker key.
     */
    public static final void injectArguments(SpeakerDetailsFragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set");
        }
        if (!args.containsKey("speaker")) {
            throw new IllegalStateException("required argument speaker is not set");
        }
        fragment.speaker = args.getParcelable("speaker");
    }

    public SpeakerDetailsFragment build() {
        SpeakerDetailsFragment fragment = new SpeakerDetailsFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Lets a subclass instance get the same arguments and keep its own type.
     */
    public <F extends SpeakerDetailsFragment> F build(F fragment) {
        fragment.setArguments(mArguments);
        return fragment;
    }
}
