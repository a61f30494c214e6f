package com.brivivel.android.app.fragments.settings;

import android.view.View;

import com.brivivel.conf4t1583.R;

/**
 * Binds the progress layout by view id. findRequiredView fails if the id is missing from the
 * layout.
 */
public class EventBadgeSettingsFragment$$ViewBinder<T extends com.brivivel.android.app.fragments.settings.EventBadgeSettingsFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progress_layout, "field 'progressLayout'");
  }

  @Override public void unbind(T target) {
    target.progressLayout = null;
  }
}
