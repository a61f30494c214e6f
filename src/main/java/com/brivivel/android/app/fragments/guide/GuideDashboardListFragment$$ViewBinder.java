/*
 * Binds the dashboard fragment's header and list views through ButterKnife's Finder, and sends
 * each list item click to the fragment's featureClick with the clicked position; unbind clears
 * both view fields.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.android.app.widget.HeaderView;
import com.brivivel.conf4t1583.R;

public class GuideDashboardListFragment$$ViewBinder<T extends GuideDashboardListFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.header_view, "field 'mHeaderView'"), R.id.header_view, "field 'mHeaderView'");
    target.header = (HeaderView) view;
    // findRequiredView fails the bind with the quoted description when the id is missing, so a
    // layout without R.id.list or R.id.header_view cannot be bound.
    view = finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mListView' and method 'featureClick'"), R.id.list, "field 'mListView'");
    target.listView = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> parent, View clickedView, int position,
            long id) {
          target.featureClick(position);
        }
      });
  }

  @Override public void unbind(T target) {
    target.header = null;
    target.listView = null;
  }
}
