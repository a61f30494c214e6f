/*
 * Binds the ViewPager of a sponsored gallery item by id and clears it on unbind. AdsViewHolder
 * binds it once against sponsoredContainer and then drives paging through the field.
 */
package com.brivivel.android.app.adapters.timeline.ads;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.conf4t1583.R;

public class AdsViewHolder$GalleryViewHolder$$ViewBinder<T extends AdsViewHolder.GalleryViewHolder>
    implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
  }

  @Override public void unbind(T target) {
    target.mPager = null;
  }
}
