/*
 * Binds the pager fragment's view pager, progress layout and tab layout from its layout by id, and
 * clears all three fields on unbind.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class PagerFragment$$ViewBinder<T extends PagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws with the quoted field description if the id is absent, so bind either
    // sets all three fields or stops at the first missing view.
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.mProgressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mProgressLayout = null;
    target.mTabLayout = null;
  }
}
