/*
 * Connects SearchFragment's list and empty-text fields to views from its layout with Butter Knife.
 * bind looks up each view by id, failing with the given field description if one is missing, and
 * unbind sets both fields back to null.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when R.id.list is absent, so listView is
    // never left null after bind.
    view = finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mListView'"), R.id.list, "field 'mListView'");
    target.listView = (ListView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.empty_text, "field 'mEmptyTextView'"), R.id.empty_text, "field 'mEmptyTextView'");
    target.emptyTextView = (TextView) view;
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.emptyTextView = null;
  }
}
