/*
 * Relays a click on the view it is set on to holder.onFacebookClick(), which reports code 4 to the
 * shared listener; the DebouncingOnClickListener base drops a second tap that arrives before the
 * first has been handled.
 */
package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FacebookClickListener extends DebouncingOnClickListener {
  private final SocialButtonsFragment$ButtonsViewHolder$$ViewBinder binder;
  private final SocialButtonsFragment.ButtonsViewHolder holder;

  FacebookClickListener(SocialButtonsFragment$ButtonsViewHolder$$ViewBinder binder,
      SocialButtonsFragment.ButtonsViewHolder holder) {
    this.binder = binder;
    this.holder = holder;
  }

  @Override public void doClick(View view) {
    holder.onFacebookClick();
  }
}
