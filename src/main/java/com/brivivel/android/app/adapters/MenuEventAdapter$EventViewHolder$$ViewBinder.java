/*
 * Binds a MenuEventAdapter$EventViewHolder to one menu event row for ButterKnife. bind finds the
 * icon, name and checkout views by id in the source and stores them on the holder, with the
 * checkout view going into checkoutView; unbind clears all three.
 */
package com.brivivel.android.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class MenuEventAdapter$EventViewHolder$$ViewBinder<T extends MenuEventAdapter$EventViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.checkout, "field 'checkoutView'"), R.id.checkout, "field 'checkoutView'");
    target.checkoutView = (ImageView) view;
  }

  @Override
  public void unbind(T target) {
    // After unbind the holder keeps no reference to the row's views.
    target.icon = null;
    target.name = null;
    target.checkoutView = null;
  }
}
