/*
 * Connects a news list fragment to its layout after the shared query-fragment views are bound. It
 * finds the empty-results text view and stores it on the fragment, and it forwards list item
 * clicks to the fragment's onItemClick; unbinding clears that field after the base class clears
 * its own.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.brivivel.android.app.fragments.base.BaseQueryFragment$$ViewBinder;
import com.brivivel.conf4t1583.R;

public class NewsQueryFragment$$ViewBinder<T extends NewsQueryFragment> extends BaseQueryFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // If the layout lacks the id, findRequiredView throws with the quoted description, so a
    // missing view is reported when binding.
    view = finder.findRequiredView(source, R.id.empty_text, "field 'mEmptyTextView'");
    target.mEmptyTextView = finder.castView(view, R.id.empty_text, "field 'mEmptyTextView'");
    view = finder.findRequiredView(source, R.id.list, "method 'onItemClick'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> parent,
          View clickedView,
          int position,
          long id
        ) {
          target.onItemClick(parent, clickedView, position, id);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mEmptyTextView = null;
  }
}
