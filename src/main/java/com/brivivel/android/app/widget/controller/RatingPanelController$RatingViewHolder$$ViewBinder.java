/*
 * Attaches the five view fields of a RatingViewHolder to views found by resource id under the
 * given source, and clears them again on unbind. Each lookup goes through findRequiredView, so a
 * missing id makes binding fail. Four views are cast to their field's declared type, while
 * mStarsLayout is stored as a plain View.
 */
package com.brivivel.android.app.widget.controller;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.conf4t1583.R;

public class RatingPanelController$RatingViewHolder$$ViewBinder<T extends RatingPanelController.RatingViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used only to identify the field in the error message when the view
    // is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'mRatingBar'");
    target.mRatingBar = finder.castView(view, R.id.rating_bar, "field 'mRatingBar'");
    view = finder.findRequiredView(source, R.id.rating_count_text_view, "field 'mRatingCountTextView'");
    target.mRatingCountTextView = finder.castView(view, R.id.rating_count_text_view, "field 'mRatingCountTextView'");
    view = finder.findRequiredView(source, R.id.your_rating_text_view, "field 'mYourRatingtTextView'");
    target.mYourRatingtTextView = finder.castView(view, R.id.your_rating_text_view, "field 'mYourRatingtTextView'");
    view = finder.findRequiredView(source, R.id.rate_and_review_text_view, "field 'mRatingAndReviewTextView'");
    target.mRatingAndReviewTextView = finder.castView(view, R.id.rate_and_review_text_view, "field 'mRatingAndReviewTextView'");
    view = finder.findRequiredView(source, R.id.stars_layout, "field 'mStarsLayout'");
    // No cast is needed because mStarsLayout is declared as View.
    target.mStarsLayout = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the holder's references to the views, so they can be collected
    // with their layout.
    target.mRatingBar = null;
    target.mRatingCountTextView = null;
    target.mYourRatingtTextView = null;
    target.mRatingAndReviewTextView = null;
    target.mStarsLayout = null;
  }
}
