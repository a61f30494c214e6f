/*
 * Binds the splash layout's image view and loading text view onto a SplashActivity through
 * ButterKnife's Finder, and clears both fields again on unbind.
 */
package com.brivivel.android.app.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.conf4t1583.R;

public class SplashActivity$$ViewBinder<T extends com.brivivel.android.app.activities.SplashActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView looks up each view by id and reports the field description if it is absent;
    // castView then converts it to the field's type.
    view = finder.findRequiredView(source, R.id.splash_image_view, "field 'splashImageView'");
    target.splashImageView = finder.castView(view, R.id.splash_image_view, "field 'splashImageView'");
    view = finder.findRequiredView(source, R.id.loading_textview, "field 'loadingTextView'");
    target.loadingTextView = finder.castView(view, R.id.loading_textview, "field 'loadingTextView'");
  }

  /**
   * Drops both view references so the activity no longer holds them.
   */
  @Override public void unbind(T target) {
    target.splashImageView = null;
    target.loadingTextView = null;
  }
}
