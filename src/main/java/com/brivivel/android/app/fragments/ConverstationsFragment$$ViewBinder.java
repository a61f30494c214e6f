/*
 * Binds the refresh layout, the list and the empty text of ConverstationsFragment from its view,
 * and clears all three fields on unbind.
 */
package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class ConverstationsFragment$$ViewBinder<T extends ConverstationsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field name.
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyTextView'");
    target.emptyTextView = finder.castView(view, R.id.empty_text, "field 'emptyTextView'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the fields are null, so code that runs after the view is gone must not use
    // them.
    target.swipeRefreshLayout = null;
    target.listView = null;
    target.emptyTextView = null;
  }
}
