/*
 * Binds the pager, the image controls and the target block of AdsGalleryFragment from the
 * fragment's view. The target block holds an image, three text lines, the ads button and the
 * block's own layout. Unbind sets each of those eight fields back to null.
 */
package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class AdsGalleryFragment$$ViewBinder<T extends AdsGalleryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the quoted field when the id is absent, so the
    // layout must hold all eight ids.
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    // castView casts to the field's declared type and fails with the field's name in the message
    // when the view is of another type.
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.image_controls_layout, "field 'mControlsViewGroup'");
    target.mControlsViewGroup = finder.castView(view, R.id.image_controls_layout, "field 'mControlsViewGroup'");
    view = finder.findRequiredView(source, R.id.photo_image_view, "field 'mTargetImageView'");
    target.mTargetImageView = finder.castView(view, R.id.photo_image_view, "field 'mTargetImageView'");
    view = finder.findRequiredView(source, R.id.text1, "field 'mTargetName'");
    target.mTargetName = finder.castView(view, R.id.text1, "field 'mTargetName'");
    view = finder.findRequiredView(source, R.id.text2, "field 'mTargetSubtitleTextView'");
    target.mTargetSubtitleTextView = finder.castView(view, R.id.text2, "field 'mTargetSubtitleTextView'");
    view = finder.findRequiredView(source, R.id.text3, "field 'mTargetSubsubtitleTextView'");
    target.mTargetSubsubtitleTextView = finder.castView(view, R.id.text3, "field 'mTargetSubsubtitleTextView'");
    view = finder.findRequiredView(source, R.id.ads_button, "field 'mAdsButton'");
    target.mAdsButton = finder.castView(view, R.id.ads_button, "field 'mAdsButton'");
    view = finder.findRequiredView(source, R.id.target_layout, "field 'mTargetView'");
    // mTargetView is declared as a plain View, so it is stored without a cast.
    target.mTargetView = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to views that are no longer bound.
    target.mViewPager = null;
    target.mControlsViewGroup = null;
    target.mTargetImageView = null;
    target.mTargetName = null;
    target.mTargetSubtitleTextView = null;
    target.mTargetSubsubtitleTextView = null;
    target.mAdsButton = null;
    target.mTargetView = null;
  }
}
