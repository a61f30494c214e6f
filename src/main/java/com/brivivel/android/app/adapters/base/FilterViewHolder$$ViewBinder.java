/*
 * Fills FilterViewHolder's text and check box fields from a row view by id, and clears them on
 * unbind; FilterViewHolder's constructor reaches it through ButterKnife.bind.
 */
package com.brivivel.android.app.adapters.base;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

/**
 * Binds the title and the check box of a filter row by id.
 */
public class FilterViewHolder$$ViewBinder<T extends FilterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing R.id.text or R.id.check_box fails here, and the message names the field.
    view = finder.castView((View) finder.findRequiredView(source, R.id.text, "field 'textView'"), R.id.text, "field 'textView'");
    target.textView = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.check_box, "field 'checkBox'"), R.id.check_box, "field 'checkBox'");
    target.checkBox = (CheckBox) view;
  }

  @Override
  public void unbind(T target) {
    // Unbinding drops both view references held by the holder.
    target.textView = null;
    target.checkBox = null;
  }
}
