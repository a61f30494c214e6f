/*
 * Binds the six view fields of a HeaderView to views found by id in the given source, and clears
 * them again on unbind. ButterKnife.bind(this, this) in HeaderView.setMode reaches this binder
 * after each layout inflation. Every lookup is optional, so a layout without one of the ids leaves
 * that field null instead of failing.
 */
package com.brivivel.android.app.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class HeaderView$$ViewBinder<T extends HeaderView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A null result from findOptionalView passes through castView as null, which is why HeaderView
    // guards some callbacks against a null mBannerImageView.
    view = finder.findOptionalView(source, R.id.banner_image_view, null);
    target.mBannerImageView = finder.castView(view, R.id.banner_image_view, "field 'mBannerImageView'");
    view = finder.findOptionalView(source, R.id.placeholder_image_view, null);
    target.mPlaceholderImageView = finder.castView(view, R.id.placeholder_image_view, "field 'mPlaceholderImageView'");
    view = finder.findOptionalView(source, R.id.headline, null);
    target.mHeadline = finder.castView(view, R.id.headline, "field 'mHeadline'");
    view = finder.findOptionalView(source, R.id.date, null);
    target.mDate = finder.castView(view, R.id.date, "field 'mDate'");
    view = finder.findOptionalView(source, R.id.location, null);
    target.mLocation = finder.castView(view, R.id.location, "field 'mLocation'");
    view = finder.findOptionalView(source, R.id.backgroud_header, null);
    target.mBackgroundHeader = finder.castView(view, R.id.backgroud_header, "field 'mBackgroudHeader'");
  }

  /**
   * Drops every view reference so the target no longer holds views from an old layout.
   */
  @Override public void unbind(T target) {
    target.mBannerImageView = null;
    target.mPlaceholderImageView = null;
    target.mHeadline = null;
    target.mDate = null;
    target.mLocation = null;
    target.mBackgroundHeader = null;
  }
}
