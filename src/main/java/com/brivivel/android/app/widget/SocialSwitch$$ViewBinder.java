/*
 * ButterKnife binder for SocialSwitch. bind looks up the icon, text and options_button views in
 * the source and casts them into the target's fields, and unbind clears those fields again.
 * findRequiredView fails if any of the three is absent from the inflated layout.
 */
package com.brivivel.android.app.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class SocialSwitch$$ViewBinder<T extends SocialSwitch> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'mIconImageView'");
    target.iconView = finder.castView(view, R.id.icon, "field 'mIconImageView'");
    view = finder.findRequiredView(source, R.id.text, "field 'mTextTextView'");
    target.textView = finder.castView(view, R.id.text, "field 'mTextTextView'");
    view = finder.findRequiredView(source, R.id.options_button, "field 'mOptionsButton'");
    target.optionsButton = finder.castView(view, R.id.options_button, "field 'mOptionsButton'");
  }

  @Override public void unbind(T target) {
    target.iconView = null;
    target.textView = null;
    target.optionsButton = null;
  }
}
