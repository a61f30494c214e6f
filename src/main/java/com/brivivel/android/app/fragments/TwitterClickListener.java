/*
 * Relays a click on the view it is set on to holder.onTwitterClick(), which reports code 1 to the
 * shared listener; the DebouncingOnClickListener base drops a second tap arriving before the first
 * is handled.
 */
package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TwitterClickListener extends DebouncingOnClickListener {
  private final SocialButtonsFragment$ButtonsViewHolder$$ViewBinder binder;
  private final SocialButtonsFragment.ButtonsViewHolder holder;

  TwitterClickListener(SocialButtonsFragment$ButtonsViewHolder$$ViewBinder binder,
      SocialButtonsFragment.ButtonsViewHolder holder) {
    this.binder = binder;
    this.holder = holder;
  }

  @Override public void doClick(View view) {
    holder.onTwitterClick();
  }
}
