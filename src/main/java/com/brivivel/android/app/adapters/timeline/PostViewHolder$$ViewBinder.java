/*
 * Binds the text view and the hidden-post layout of PostViewHolder from the row view, after
 * ContentViewHolder's binder has bound the base views, and clears both fields again on unbind.
 */
package com.brivivel.android.app.adapters.timeline;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class PostViewHolder$$ViewBinder<T extends com.brivivel.android.app.adapters.timeline.PostViewHolder> extends com.brivivel.android.app.adapters.timeline.ContentViewHolder$$ViewBinder<T> {
  /**
   * The base-class views are bound first, then the post layout's views by their ids.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    // findRequiredView fails when the id is absent, so every post layout must hold both text and
    // hidden_layout.
    target.mMessageTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text, "field 'mMessageTextView'"), R.id.text, "field 'mMessageTextView'");
    target.mHiddenLayout = (View) finder.findRequiredView(source, R.id.hidden_layout, "field 'mHiddenLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the two fields drops the holder's references to the row's views once it is unbound.
    target.mMessageTextView = null;
    target.mHiddenLayout = null;
  }
}
