/*
 * Binds the pager fragment's view fields from its layout and wires the floating button through
 * ButterKnife's finder. A missing or wrongly typed view fails at bind time, and the quoted field
 * name appears in the message. bind must run after the layout exists and before any of these
 * fields is read. unbind clears the same five fields so the fragment keeps no views after
 * teardown.
 */
package com.brivivel.android.app.fragments.schedule;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.android.app.widget.SchedulePagerTabStripView;
import com.brivivel.conf4t1583.R;
import com.github.clans.fab.FloatingActionButton;

public class SchedulePagerFragment$$ViewBinder<T extends com.brivivel.android.app.fragments.schedule.SchedulePagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'mContentView'");
    target.contentView = view;
    view = finder.findRequiredView(source, R.id.no_content, "field 'mNoContentView'");
    target.noContentView = view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.tabs = (SchedulePagerTabStripView) finder.castView(view, R.id.tabs, "field 'mTabs'");
    // The description names both the field and the click handler, so a failed lookup points at
    // both uses of this view.
    view = finder.findRequiredView(source, R.id.fab, "field 'mFab' and method 'onMyScheduleFabClick'");
    target.fab = (FloatingActionButton) finder.castView(view, R.id.fab, "field 'mFab'");
    // The debouncing listener ignores clicks that arrive before the previous one was handled, so
    // rapid taps open the personal schedule once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.showMySchedule();
        }
      });
  }

  @Override public void unbind(T target) {
    target.contentView = null;
    target.noContentView = null;
    target.viewPager = null;
    target.tabs = null;
    target.fab = null;
  }
}
