/*
 * Binds the single banner image view of a sponsored banner item and clears it on unbind.
 * AdsViewHolder binds it against sponsoredContainer for every non-gallery ad, so that layout must
 * contain R.id.banner_image_view or findRequiredView throws.
 */
package com.brivivel.android.app.adapters.timeline.ads;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.conf4t1583.R;

public class AdsViewHolder$BannerViewHolder$$ViewBinder<T extends AdsViewHolder.BannerViewHolder>
    implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_image_view, "field 'mBannerImageView'");
    target.mBannerImageView = finder.castView(view, R.id.banner_image_view, "field 'mBannerImageView'");
  }

  @Override public void unbind(T target) {
    target.mBannerImageView = null;
  }
}
