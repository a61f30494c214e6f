/*
 * Binds the recycler_view layout view to the fragment's recyclerView after the parent bindings
 * run, and clears it again in unbind.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class SpeakersFragment$$ViewBinder<T extends com.brivivel.android.app.fragments.guide.SpeakersFragment> extends com.brivivel.android.app.fragments.base.AbstractFeatureFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Drops the reference so the fragment holds no view after unbind.
    target.recyclerView = null;
  }
}
