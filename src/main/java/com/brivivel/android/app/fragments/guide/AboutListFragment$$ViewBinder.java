/*
 * Extends the feature-fragment binder with the recycler view of an AboutListFragment.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brivivel.conf4t1583.R;

public class AboutListFragment$$ViewBinder<T extends com.brivivel.android.app.fragments.guide.AboutListFragment> extends com.brivivel.android.app.fragments.base.AbstractFeatureFragment$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // The base binder runs first so inherited fields are set before this one; unbind keeps the
    // same order.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.recyclerView = null;
  }
}
