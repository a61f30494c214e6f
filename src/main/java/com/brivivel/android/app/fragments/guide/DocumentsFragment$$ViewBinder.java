/*
 * Binds the list view of a DocumentsFragment and routes its item clicks to the fragment's
 * onItemClick; unbind clears only the field.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.conf4t1583.R;

public class DocumentsFragment$$ViewBinder<T extends com.brivivel.android.app.fragments.guide.DocumentsFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView' and method 'onItemClick'");
    target.listView = finder.castView(view, R.id.list, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          target.onItemClick(parent, itemView, position, id);
        }
      });
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
