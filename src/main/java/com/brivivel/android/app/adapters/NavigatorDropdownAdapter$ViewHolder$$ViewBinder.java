/*
 * Binds a NavigatorDropdownAdapter$ViewHolder for ButterKnife: bind finds the single text view by
 * its id in the source and stores it on the holder, and unbind sets it back to null.
 */
package com.brivivel.android.app.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class NavigatorDropdownAdapter$ViewHolder$$ViewBinder<T extends NavigatorDropdownAdapter$ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.text, "field 'text'"), R.id.text, "field 'text'");
    target.text = (TextView) view;
  }

  @Override
  public void unbind(T target) {
    target.text = null;
  }
}
