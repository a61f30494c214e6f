/*
 * Packs an Exhibitor into a Bundle for ExhibitorDetailsFragment and reads it back. build attaches
 * the arguments, and injectArguments later restores the field. injectArguments throws
 * IllegalStateException when the bundle or the "exhibitor" key is missing.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;

import com.brivivel.android.app.model.features.items.Exhibitor;

public final class ExhibitorDetailsFragmentBuilder {
    /**
     * There is one Bundle per builder, so calling build twice gives both fragments the same Bundle
     * instance.
     */
    private final Bundle mArguments = new Bundle();

    public ExhibitorDetailsFragmentBuilder(Exhibitor exhibitor) {
        mArguments.putParcelable("exhibitor", exhibitor);
    }

    public static ExhibitorDetailsFragment newExhibitorDetailsFragment(Exhibitor exhibitor) {
        return new ExhibitorDetailsFragmentBuilder(exhibitor).build();
    }

    public static final void injectArguments(ExhibitorDetailsFragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set");
        }
        if (!args.containsKey("exhibitor")) {
            throw new IllegalStateException("required argument exhibitor is not set");
        }
        fragment.exhibitor = args.getParcelable("exhibitor");
    }

    public ExhibitorDetailsFragment build() {
        ExhibitorDetailsFragment fragment = new ExhibitorDetailsFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Lets a subclass instance receive the same arguments.
     */
    public <F extends ExhibitorDetailsFragment> F  build(F fragment) {
        fragment.setArguments(mArguments);
        return fragment;
    }
}
