/*
 * Binds the notification header holder's fields to views in its layout through ButterKnife. bind
 * looks up each required id in the source and stores the view, and unbind drops every reference.
 */
package com.brivivel.android.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.conf4t1583.R;

public class NotificationsAdapter$HeaderViewHolder$$ViewBinder<T extends NotificationsAdapter$HeaderViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted field name
    // goes into that error message.
    view = finder.castView((View) finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'");
    target.icon = (ImageView)view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.event_name, "field 'name'"), R.id.event_name, "field 'name'");
    target.name = (TextView)view;
    // The two clear views are held as plain View, so they need no cast.
    view = finder.findRequiredView(source, R.id.clear, "field 'clearButton'");
    target.clearButton = view;
    view = finder.findRequiredView(source, R.id.clear_confirmation, "field 'clearConfirmationButton'");
    target.clearConfirmationButton = view;
  }

  @Override
  public void unbind(T target) {
    target.icon = null;
    target.name = null;
    target.clearButton = null;
    target.clearConfirmationButton = null;
  }
}
