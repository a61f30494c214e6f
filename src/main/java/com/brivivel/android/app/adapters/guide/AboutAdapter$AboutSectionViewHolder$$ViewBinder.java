/*
 * Connects an about-row holder to its layout: bind looks up the container and text views by id in
 * source and stores them on the holder, and unbind clears both fields again.
 */
package com.brivivel.android.app.adapters.guide;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.conf4t1583.R;

public class AboutAdapter$AboutSectionViewHolder$$ViewBinder<T extends AboutAdapter$AboutSectionViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = view;
    view = finder.findRequiredView(source, R.id.text, "field 'textView'");
    // castView also fails if the text id is not a TextView.
    target.textView = finder.<TextView>castView(view, R.id.text, "field 'textView'");
  }

  @Override public void unbind(T target) {
    target.container = null;
    target.textView = null;
  }
}
