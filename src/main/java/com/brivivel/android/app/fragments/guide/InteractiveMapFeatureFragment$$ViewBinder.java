/*
 * Binds the map feature fragment's pager, progress layout and tab layout through ButterKnife's
 * Finder, and unbind sets all three fields back to null.
 */
package com.brivivel.android.app.fragments.guide;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;

public class InteractiveMapFeatureFragment$$ViewBinder<T extends InteractiveMapFeatureFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses findRequiredView, so binding fails with the quoted field description if
    // R.id.pager, R.id.progress_layout or R.id.tab_layout is missing from the inflated layout.
    view = finder.castView((View) finder.findRequiredView(source, R.id.pager, "field 'mViewPager'"), R.id.pager, "field 'mViewPager'");
    target.viewPager = (ViewPager) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'"), R.id.progress_layout, "field 'mProgressLayout'");
    target.progressLayout = (ProgressLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'"), R.id.tab_layout, "field 'mTabLayout'");
    target.tabLayout = (TabLayout) view;
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.progressLayout = null;
    target.tabLayout = null;
  }
}
