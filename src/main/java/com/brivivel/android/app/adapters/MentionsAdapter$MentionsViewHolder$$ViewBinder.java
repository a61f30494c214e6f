/*
 * Binds a MentionsAdapter$MentionsViewHolder to one mention row for ButterKnife. bind finds the
 * icon, name, position and company views by id, then reads the small photo size from resources
 * into photoSize; unbind clears the four view references.
 */
package com.brivivel.android.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class MentionsAdapter$MentionsViewHolder$$ViewBinder<T extends MentionsAdapter$MentionsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.position, "field 'position'"), R.id.position, "field 'position'");
    target.position = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.company, "field 'company'"), R.id.company, "field 'company'");
    target.company = (TextView) view;

    // getDimensionPixelSize turns the dimension into whole pixels for the row's context; unbind
    // does not touch this int, since it holds no view.
    target.photoSize = finder.getContext(source).getResources().getDimensionPixelSize(R.dimen.small_photo_size);
  }

  @Override
  public void unbind(T target) {
    target.icon = null;
    target.name = null;
    target.position = null;
    target.company = null;
  }
}
