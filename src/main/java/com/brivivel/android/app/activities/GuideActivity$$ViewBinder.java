/*
 * Binds GuideActivity's four tab roots, its bottom tab bar and its toolbar to views looked up in
 * the given source, after the parent binder has bound the inherited fields. unbind clears the same
 * fields after the parent clears its own. Each lookup is required, so a layout missing any of
 * these ids fails at bind time, not at first use.
 */
package com.brivivel.android.app.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brivivel.conf4t1583.R;

public class GuideActivity$$ViewBinder<T extends com.brivivel.android.app.activities.GuideActivity> extends com.brivivel.android.app.activities.BaseMainActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.guide_root_home, "field 'mGuideRootHome'");
    target.guideRootHome = view;
    view = finder.findRequiredView(source, R.id.guide_root_bookmarks, "field 'mGuideRootBookmarks'");
    target.guideRootBookmarks = view;
    view = finder.findRequiredView(source, R.id.guide_root_notes, "field 'mGuideRootNotes'");
    target.guideRootNotes = view;
    view = finder.findRequiredView(source, R.id.guide_root_search, "field 'mGuideRootSearch'");
    target.guideRootSearch = view;
    view = finder.findRequiredView(source, R.id.bottom_tab_bar, "field 'mBottomTabBar'");
    target.bottomTabBar = view;
    view = finder.findRequiredView(source, R.id.activity_toolbar, "field 'toolbar'");
    // Only the toolbar is cast to a specific type; the other fields stay plain View.
    target.toolbar = finder.castView(view, R.id.activity_toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the activity's references to views from a layout that is going
    // away.
    target.guideRootHome = null;
    target.guideRootBookmarks = null;
    target.guideRootNotes = null;
    target.guideRootSearch = null;
    target.bottomTabBar = null;
    target.toolbar = null;
  }
}
