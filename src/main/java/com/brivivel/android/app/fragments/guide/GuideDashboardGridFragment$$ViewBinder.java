/*
 * Connects the grid fragment's gridView field to its layout and forwards item clicks to the
 * fragment. Only the tapped position is passed on; the parent, view and id are dropped.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class GuideDashboardGridFragment$$ViewBinder<T extends GuideDashboardGridFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.grid_view, "field 'mGridView' and method 'onItemClick'");
    target.gridView = (GridView) finder.castView(view, R.id.grid_view, "field 'mGridView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          target.onItemClick(position);
        }
      }
    );
  }

  @Override
  public void unbind(T target) {
    // Unbinding clears only the field and leaves the click listener on the view.
    target.gridView = null;
  }
}
