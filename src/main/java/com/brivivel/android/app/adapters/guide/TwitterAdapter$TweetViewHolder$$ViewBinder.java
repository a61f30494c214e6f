/*
 * Fills the five view fields of a TweetViewHolder from a tweet row by resource id, and clears them
 * again in unbind.
 */
package com.brivivel.android.app.adapters.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

/**
 * Binds the author and tweet views of a tweet row by id.
 */
public class TwitterAdapter$TweetViewHolder$$ViewBinder<T extends TwitterAdapter.TweetViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView looks the view up in source and castView checks its type;
   * ButterKnife puts the quoted field description in the error it raises when the id is missing or
   * the type does not match. The assignments cast again to the field's exact type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.icon_image_view, "field 'iconImageView'"), R.id.icon_image_view, "field 'iconImageView'");
    target.iconImageView = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.name_text_view, "field 'nameTextView'"), R.id.name_text_view, "field 'nameTextView'");
    target.nameTextView = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.username_text_view, "field 'usernameTextView'"), R.id.username_text_view, "field 'usernameTextView'");
    target.usernameTextView = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.text, "field 'textView'"), R.id.text, "field 'textView'");
    target.textView = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.time_text_view, "field 'timeTextView'"), R.id.time_text_view, "field 'timeTextView'");
    target.timeTextView = (TextView) view;
  }

  /**
   * Drops every view reference so the holder no longer keeps the row's views.
   */
  @Override
  public void unbind(T target) {
    target.iconImageView = null;
    target.nameTextView = null;
    target.usernameTextView = null;
    target.textView = null;
    target.timeTextView = null;
  }
}
