/*
 * Carries LoginFragment arguments in a Bundle under the keys initialEmail and nextEventId; build
 * attaches that Bundle to a fragment and injectArguments copies the values back into its fields.
 */
package com.brivivel.android.app.fragments;

import android.os.Bundle;

public final class LoginFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public LoginFragmentBuilder initialEmail(String key) {
    mArguments.putString("initialEmail", key);
    return this;
  }

  public LoginFragmentBuilder nextEventId(String key) {
    mArguments.putString("nextEventId", key);
    return this;
  }

  public static final void injectArguments(LoginFragment fragment) {
    Bundle args = fragment.getArguments();
    // Missing arguments throw, while a missing key leaves the matching field unchanged.
    if (args == null) throw new IllegalStateException("No arguments set");
    if (!args.containsKey("nextEventId")) {
    }
    else {
      fragment.nextEventId = args.getString("nextEventId");
    }
    if (!args.containsKey("initialEmail")) {
    }
    else {
      fragment.initialEmail = args.getString("initialEmail");
    }
  }

  public LoginFragment build() {
    LoginFragment fragment = new LoginFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Lets a subclass of LoginFragment receive the same arguments.
   */
  public <F extends LoginFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
