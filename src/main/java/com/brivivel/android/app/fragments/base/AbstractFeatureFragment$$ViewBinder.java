/*
 * Finds the empty_text and no_content views by id in the bound source, casts them and stores them
 * in the fragment's two placeholder fields. unbind sets both fields back to null.
 */
package com.brivivel.android.app.fragments.base;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class AbstractFeatureFragment$$ViewBinder<T extends AbstractFeatureFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so whatever layout is bound must contain both
    // placeholder views.
    view = finder.findRequiredView(source, R.id.empty_text, "field 'mEmptyTextView'");
    target.emptyTextView = finder.castView(view, R.id.empty_text, "field 'mEmptyTextView'");
    view = finder.findRequiredView(source, R.id.no_content, "field 'mNoContentTextView'");
    target.noContentTextView = finder.castView(view, R.id.no_content, "field 'mNoContentTextView'");
  }

  @Override public void unbind(T target) {
    target.emptyTextView = null;
    target.noContentTextView = null;
  }
}
