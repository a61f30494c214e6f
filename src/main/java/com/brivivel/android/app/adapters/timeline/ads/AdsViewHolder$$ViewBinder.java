/*
 * Fills the view fields of AdsViewHolder from the inflated ad frame and clears them again. bind
 * finds each view by id under source and casts it to the field's type. findRequiredView throws
 * when an id is absent, naming the quoted field text, so the layout must hold all ten ids. It also
 * loads the photo error drawable from the source's resources. AdsViewHolder later inflates its
 * inner ad layout into sponsoredContainer, so that field must be bound before the holder's
 * constructor reaches that step.
 */
package com.brivivel.android.app.adapters.timeline.ads;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.conf4t1583.R;

public class AdsViewHolder$$ViewBinder<T extends AdsViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo_image_view, "field 'mTargetImageView'");
    target.targetImageView = finder.castView(view, R.id.photo_image_view, "field 'mTargetImageView'");
    view = finder.findRequiredView(source, R.id.text1, "field 'mTargetName'");
    target.targetNameTextView = finder.castView(view, R.id.text1, "field 'mTargetName'");
    view = finder.findRequiredView(source, R.id.text2, "field 'mTargetSubtitleTextView'");
    target.targetSubtitleTextView = finder.castView(view, R.id.text2, "field 'mTargetSubtitleTextView'");
    view = finder.findRequiredView(source, R.id.text3, "field 'mTargetSubsubtitleTextView'");
    target.targetSubsubtitleTextView = finder.castView(view, R.id.text3, "field 'mTargetSubsubtitleTextView'");
    view = finder.findRequiredView(source, R.id.sponsor_layout, "field 'mSponsorLayout'");
    // sponsorLayout and moreButton are declared as plain Views, so they are assigned without a
    // cast.
    target.sponsorLayout = view;
    view = finder.findRequiredView(source, R.id.caption_text_view, "field 'mCaptionTextView'");
    target.captionTextView = finder.castView(view, R.id.caption_text_view, "field 'mCaptionTextView'");
    view = finder.findRequiredView(source, R.id.moreButton, "field 'mMoreButton'");
    target.moreButton = view;
    view = finder.findRequiredView(source, R.id.time_text_view, "field 'mTimeTextView'");
    target.timeTextView = finder.castView(view, R.id.time_text_view, "field 'mTimeTextView'");
    view = finder.findRequiredView(source, R.id.button, "field 'mButton'");
    target.button = finder.castView(view, R.id.button, "field 'mButton'");
    view = finder.findRequiredView(source, R.id.sponsor_content_container, "field 'mSponsoredContainer'");
    target.sponsoredContainer = finder.castView(view, R.id.sponsor_content_container, "field 'mSponsoredContainer'");
    // This is not a view lookup: the drawable comes from the source context's resources and is
    // passed as the fallback to the banner image loader.
    target.errorDrawable = finder.getContext(source).getResources().getDrawable(R.drawable.timeline_photo_error);
  }

  /**
   * Nulls only the ten view fields; errorDrawable keeps its value.
   */
  @Override public void unbind(T target) {
    target.targetImageView = null;
    target.targetNameTextView = null;
    target.targetSubtitleTextView = null;
    target.targetSubsubtitleTextView = null;
    target.sponsorLayout = null;
    target.captionTextView = null;
    target.moreButton = null;
    target.timeTextView = null;
    target.button = null;
    target.sponsoredContainer = null;
  }
}
