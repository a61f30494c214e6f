package com.brivivel.android.app.fragments.profile;

import android.os.Bundle;

/**
 * Collects SignupFragment arguments in a Bundle; injectArguments copies them back into the
 * fragment's fields. nextEventId is optional: the event to open after signing up.
 */
public final class SignupFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public SignupFragmentBuilder nextEventId(String key) {
    mArguments.putString("nextEventId", key);
    return this;
  }

  public static final void injectArguments(SignupFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) throw new IllegalStateException("No arguments set");
    // An absent key leaves the field unchanged.
    if (args.containsKey("nextEventId")) {
      fragment.nextEventId = args.getString("nextEventId");
    }
  }

  public SignupFragment build() {
    SignupFragment fragment = new SignupFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public <F extends SignupFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
