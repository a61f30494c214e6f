/*
 * Wires the create-profile button of the login row to the holder's onClick through ButterKnife's
 * debouncing listener, which ignores rapid repeat taps. unbind has nothing to clear, since no
 * fields are set.
 */
package com.brivivel.android.app.adapters.timeline;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conf4t1583.R;

public class TimelineLoginViewHolder$$ViewBinder<T extends TimelineLoginViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.create_profile_button, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
