/*
 * Builds a ResetPasswordStep2Fragment with the required email stored in its arguments Bundle under
 * "email", and later reads it back. injectArguments copies that value into the fragment's email
 * field. It fails if the arguments or the key are missing.
 */
package com.brivivel.android.app.fragments.profile;

import android.os.Bundle;

@SuppressWarnings("all")
public final class ResetPasswordStep2FragmentBuilder {

  private final Bundle mArguments;

  public ResetPasswordStep2FragmentBuilder(String email) {
    mArguments = new Bundle();
    // The key written here must match the key that injectArguments checks and reads.
    mArguments.putString("email", email);
  }

  public static ResetPasswordStep2Fragment newResetPasswordStep2Fragment(String email) {
    return new ResetPasswordStep2FragmentBuilder(email).build();
  }

  /**
  * Inject the supplied {@code fragment} with any arguments that were set.
  */
  public static final void injectArguments(ResetPasswordStep2Fragment fragment) {
    Bundle args = fragment.getArguments();
    // A fragment created without this builder has no arguments and fails here.
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("email")) {
      throw new IllegalStateException("required argument email is not set");
    }
    // containsKey passes even when the stored email is null, so null can still reach the field.
    fragment.email = args.getString("email");
  }

  /**
  * Create the {@link ResetPasswordStep2Fragment} with the arguments supplied to this
  * builder.
  */
  public ResetPasswordStep2Fragment build() {
    ResetPasswordStep2Fragment fragment = new ResetPasswordStep2Fragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Lets a caller supply its own fragment instance, including a subclass, which gets this
   * builder's arguments.
   */
  public <F extends ResetPasswordStep2Fragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
