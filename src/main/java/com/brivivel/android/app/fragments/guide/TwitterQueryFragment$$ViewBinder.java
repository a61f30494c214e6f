/*
 * Binds the fragment's views after the base binder: it stores the required empty_text view in
 * emptyTextView and sends list item clicks to the fragment's onItemClick, and unbind clears
 * emptyTextView after the parent unbind.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.fragments.base.BaseQueryFragment$$ViewBinder;
import com.brivivel.conf4t1583.R;

public class TwitterQueryFragment$$ViewBinder<T extends TwitterQueryFragment> extends BaseQueryFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.empty_text, "field 'mEmptyTextView'");
    target.emptyTextView = (TextView) finder.castView(view, R.id.empty_text, "field 'mEmptyTextView'");
    // The list view is looked up only to attach the click listener and is not kept in a field.
    view = finder.findRequiredView(source, R.id.list, "method 'onItemClick'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        public void onItemClick(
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
    super.unbind(target);

    target.emptyTextView = null;
  }
}
