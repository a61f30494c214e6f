/*
 * Binds the fragment's view fields from the inflated layout by resource id and reads the timeline
 * margin dimension; unbind then clears those same view fields so the fragment holds no views once
 * they are gone.
 */
package com.brivivel.android.app.fragments.profiles;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;
import com.github.clans.fab.FloatingActionMenu;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

public class AttendeeProfileFragment$$ViewBinder<T extends AttendeeProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with the quoted field name in its message if the id is absent from
   * source, and castView checks the view type; the margin is read from the resources of the
   * context behind source.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.recyclerView = (ObservableRecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.progressLayout = (ProgressLayout) finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    view = finder.findRequiredView(source, R.id.menu_fab, "field 'mMenuFab'");
    target.menuFab = (FloatingActionMenu) finder.castView(view, R.id.menu_fab, "field 'mMenuFab'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    target.timelineMargin = finder.getContext(source).getResources().getDimensionPixelSize(R.dimen.timeline_margin);
  }

  /**
   * timelineMargin is left as it is, since it is a plain int and not a view reference.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.swipeLayout = null;
    target.progressLayout = null;
    target.menuFab = null;
    target.toolbar = null;
  }
}
