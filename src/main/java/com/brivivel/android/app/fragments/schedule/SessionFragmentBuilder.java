/*
 * Builds the argument bundle for a session fragment from a required session id and an optional
 * parcelable initial session. injectArguments copies both values back into the fragment's fields.
 */
package com.brivivel.android.app.fragments.schedule;

import android.os.Bundle;

import com.brivivel.android.app.model.features.items.Session;

public final class SessionFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public SessionFragmentBuilder(String sessionId) {
    mArguments.putString("sessionId", sessionId);
  }

  public static SessionFragment newSessionFragment(String sessionId) {
    return new SessionFragmentBuilder(sessionId)
        .build();
  }

  /**
   * Returns this so the optional session can be chained before build.
   */
  public SessionFragmentBuilder initialSession(Session initialSession) {
    mArguments.putParcelable("initialSession", initialSession);
    return this;
  }

  public static final void injectArguments(SessionFragment target) {
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }

    // A missing session id throws, but a key stored with a null value passes this check.
    if (!args.containsKey("sessionId")) {
      throw new IllegalStateException("required argument sessionId is not set");
    }
    target.sessionId = args.getString("sessionId");

    // When the optional key is absent, session keeps whatever value the fragment already held.
    if (args.containsKey("initialSession")) {
      target.session = args.getParcelable("initialSession");
    }
  }

  public SessionFragment build() {
    SessionFragment result = new SessionFragment();
    result.setArguments(mArguments);
    return result;
  }

  /**
   * Lets a subclass instance receive the same argument bundle.
   */
  public <F extends SessionFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
