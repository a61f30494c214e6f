/*
 * Connects the dashboard fragment's pager, header and page indicator fields to views in its
 * inflated layout and clears them again. findRequiredView throws when the id is absent, and
 * castView throws when the view has the wrong type; the quoted field name is only used in those
 * error messages.
 */
package com.brivivel.android.app.fragments.guide;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.android.app.widget.HeaderView;
import com.brivivel.conf4t1583.R;
import com.viewpagerindicator.CirclePageIndicator;

public class GuideDashboardFragment$$ViewBinder<T extends GuideDashboardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = (View) finder.findRequiredView(source, R.id.header_view, "field 'mHeaderView'");
    target.headerView = (HeaderView) finder.castView(view, R.id.header_view, "field 'mHeaderView'");
    view = (View) finder.findRequiredView(source, R.id.pager_indicator, "field 'mCirclePageIndicator'");
    target.pagerIndicator = (CirclePageIndicator) finder.castView(view, R.id.pager_indicator, "field 'mCirclePageIndicator'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding nulls all three fields so the fragment keeps no references to views after its view
    // hierarchy is gone.
    target.viewPager = null;
    target.headerView = null;
    target.pagerIndicator = null;
  }
}
