/*
 * Binds a notification row's holder to its layout through ButterKnife. bind stores the two icons
 * and the two text views found in the source, and also reads the avatar size once for each holder.
 * unbind clears the view references.
 */
package com.brivivel.android.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.conf4t1583.R;

public class NotificationsAdapter$NotificationViewHolder$$ViewBinder<T extends NotificationsAdapter$NotificationViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.main_icon, "field 'mainIcon'"), R.id.main_icon, "field 'mainIcon'");
    target.mainIcon = (ImageView)view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.small_icon, "field 'smallIcon'"), R.id.small_icon, "field 'smallIcon'");
    target.smallIcon = (ImageView)view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.text, "field 'text'"), R.id.text, "field 'text'");
    target.text = (TextView)view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.time_text_view, "field 'time'"), R.id.time_text_view, "field 'time'");
    target.time = (TextView)view;
    // The dimension is resolved to whole pixels from the source's context and later sizes the
    // letters avatar drawn for a story's actor.
    target.avatarSize = finder.getContext(source)
            .getResources().getDimensionPixelSize(R.dimen.left_menu_avatar_size);
  }

  @Override
  public void unbind(T target) {
    target.mainIcon = null;
    target.smallIcon = null;
    target.text = null;
    target.time = null;
  }
}
