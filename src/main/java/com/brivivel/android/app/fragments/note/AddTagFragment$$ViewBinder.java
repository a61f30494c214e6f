/*
 * Wires AddTagFragment's views to its layout: bind looks up each required id in the source and
 * casts it to the field's type before storing it, and unbind clears the same four fields.
 */
package com.brivivel.android.app.fragments.note;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class AddTagFragment$$ViewBinder<T extends AddTagFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tag, "field 'mTagView'");
    target.tagEditText = finder.castView(view, R.id.tag, "field 'mTagView'");
    view = finder.findRequiredView(source, R.id.suggestions_list, "field 'mListView'");
    target.suggestionsList = finder.castView(view, R.id.suggestions_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
    // The empty view is kept as a plain View, so it is stored without a cast.
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.empty_text, "field 'mEmptyTextView'");
    target.emptyTextView = finder.castView(view, R.id.empty_text, "field 'mEmptyTextView'");
  }

  @Override public void unbind(T target) {
    target.tagEditText = null;
    target.suggestionsList = null;
    target.emptyView = null;
    target.emptyTextView = null;
  }
}
