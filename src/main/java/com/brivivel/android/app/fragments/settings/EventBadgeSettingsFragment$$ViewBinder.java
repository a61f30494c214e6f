package com.brivivel.android.app.fragments.settings;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;

/**
 * Fills EventBadgeSettingsFragment's progress layout from the layout id and clears it on unbind.
 */
public class EventBadgeSettingsFragment$$ViewBinder<T extends EventBadgeSettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
    target.progressLayout = (ProgressLayout) finder.castView(view, R.id.progress_layout, "field 'progressLayout'");
  }

  @Override
  public void unbind(T target) {
    target.progressLayout = null;
  }
}
