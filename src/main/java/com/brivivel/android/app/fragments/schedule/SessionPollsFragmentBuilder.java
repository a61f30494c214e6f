package com.brivivel.android.app.fragments.schedule;

import android.os.Bundle;

/**
 * A builder for {@link SessionPollsFragment} instances which sets fragment arguments.
 */
public final class SessionPollsFragmentBuilder {

    private final Bundle mArguments = new Bundle();

    /**
     * Builder constructor with required arguments.
     */
    public SessionPollsFragmentBuilder(String sessionId) {
        // This key must match the one injectArguments checks and reads.
        this.mArguments.putString("sessionId", sessionId);
    }

    /**
     * Same as SessionPollsFragment.newInstance. Storing sessionId in the arguments lets it survive
     * when the system recreates the fragment.
     */
    public static SessionPollsFragment newSessionPollsFragment(String sessionId) {
        return new SessionPollsFragmentBuilder(sessionId).build();
    }

    /**
     * Injects the arguments set with {@link SessionPollsFragmentBuilder} into the specified
     * fragment.
     */
    public static final void injectArguments(SessionPollsFragment fragment) {
        // Throws if there are no arguments or the key is absent. A key stored with a null value
        // passes, and sessionId becomes null.
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set");
        }
        if (!args.containsKey("sessionId")) {
            throw new IllegalStateException("required argument sessionId is not set");
        }
        fragment.sessionId = args.getString("sessionId");
    }

    /**
     * Creates an {@link SessionPollsFragment} instance with the arguments supplied to this
     * builder.
     */
    public SessionPollsFragment build() {
        SessionPollsFragment fragment = new SessionPollsFragment();
        // This builder's own Bundle is passed in, not a copy, so fragments built from one builder
        // share it.
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Sets the arguments supplied to this builder on the given {@link SessionPollsFragment}
     * or subclass instance and returns it.
     */
    public <F extends SessionPollsFragment> F build(F fragment) {
        fragment.setArguments(mArguments);
        return fragment;
    }
}
