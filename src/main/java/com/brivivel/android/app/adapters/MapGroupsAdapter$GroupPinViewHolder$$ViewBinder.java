/*
 * Extends the filter row binder for group rows. bind first runs the parent binding for the
 * FilterViewHolder fields and then finds the group pin image; unbind clears the parent fields
 * first and then the pin.
 */
package com.brivivel.android.app.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brivivel.android.app.adapters.base.FilterViewHolder$$ViewBinder;
import com.brivivel.conf4t1583.R;

public class MapGroupsAdapter$GroupPinViewHolder$$ViewBinder<T extends MapGroupsAdapter$GroupPinViewHolder> extends FilterViewHolder$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.group_pin, "field 'groupPin'"), R.id.group_pin, "field 'groupPin'");
    target.groupPin = (ImageView) view;
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.groupPin = null;
  }
}
