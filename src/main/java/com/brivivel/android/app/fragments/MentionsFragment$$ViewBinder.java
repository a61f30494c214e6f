/*
 * Connects a MentionsFragment to its views. bind looks up the mention text field, the list and the
 * exit control by resource id, stores the first two on the fragment, and routes list item clicks
 * and exit clicks to the fragment's handlers. unbind clears the two view fields so the fragment no
 * longer holds them.
 */
package com.brivivel.android.app.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conf4t1583.R;

public class MentionsFragment$$ViewBinder<T extends com.brivivel.android.app.fragments.MentionsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.mention, "field 'mMention'"), R.id.mention, "field 'mMention'");
    target.mentionEditText = (EditText) view;

    // One lookup serves both the field and the item-click listener, so the list view must exist in
    // the layout or findRequiredView throws.
    view = (View) finder.findRequiredView(source, R.id.list, "field 'mListView' and method 'onItemClick'");
    target.attendeeListView = (ListView) finder.castView(view, R.id.list, "field 'mListView'");
    ((AdapterView) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView parent, View itemView, int position, long id) {
          target.onItemClick(position);
        }
      });

    view = (View) finder.findRequiredView(source, R.id.exit, "method 'onExitClick'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not send
    // onExitClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onExitClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mentionEditText = null;
    target.attendeeListView = null;

  }
}
