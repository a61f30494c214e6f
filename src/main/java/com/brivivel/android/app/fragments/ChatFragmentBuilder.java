/*
 * Carries a ChatFragment's two required arguments. The constructor puts a badge id String under
 * "myBadgeId" and an opponent Badge (as a Parcelable) under "opponentBadge" into a Bundle. build
 * attaches that Bundle to a new ChatFragment, or to a caller-supplied subclass instance.
 * injectArguments reads the two values back into the fragment's fields.
 */
package com.brivivel.android.app.fragments;

import android.os.Bundle;

import com.brivivel.android.app.model.profile.Badge;

public final class ChatFragmentBuilder {

  private final Bundle mArguments;

  public ChatFragmentBuilder(String myBadgeId, Badge opponentBadge) {
    mArguments = new Bundle();
    mArguments.putString("myBadgeId", myBadgeId);
    mArguments.putParcelable("opponentBadge", opponentBadge);
  }

  public static ChatFragment newChatFragment(String myBadgeId, Badge opponentBadge) {
    return new ChatFragmentBuilder(myBadgeId, opponentBadge).build();
  }

  /**
   * Requires a fragment whose arguments hold both keys. A missing Bundle or a missing key throws
   * IllegalStateException. opponentBadge is checked and assigned before myBadgeId, so a Bundle
   * that lacks only "myBadgeId" leaves opponentBadge already set when it throws.
   */
  public static final void injectArguments(ChatFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("opponentBadge"))  {
      throw new IllegalStateException("required argument opponentBadge is not set");
    }
    fragment.opponentBadge = (Badge)args.getParcelable("opponentBadge");

    if (!args.containsKey("myBadgeId"))  {
      throw new IllegalStateException("required argument myBadgeId is not set");
    }
    fragment.currentUserId = args.getString("myBadgeId");
  }

  public ChatFragment build() {
    ChatFragment fragment = new ChatFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
  
  /**
   * Lets a subclass of ChatFragment receive the same arguments. The fragment is returned with its
   * own static type.
   */
  public <F extends ChatFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
