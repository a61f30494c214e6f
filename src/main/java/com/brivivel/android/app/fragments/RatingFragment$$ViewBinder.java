/*
 * Looks up the rating screen's views by id, casts each one to its field's type, and wires the
 * submit button to onSubmit. It also groups three of the same views into starsViews, so
 * RatingFragment can hide the whole star section with one call. A missing id or a view of the
 * wrong type stops binding with an error. unbind sets every view field, and the list, back to
 * null.
 */
package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conf4t1583.R;

public class RatingFragment$$ViewBinder<T extends RatingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // onSubmit scrolls this view back to the top when no star has been chosen.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.anonymously_switch, "field 'anonymouslySwitch'");
    target.anonymousSwitch = finder.castView(view, R.id.anonymously_switch, "field 'anonymouslySwitch'");
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.rating_bar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.feedback_edit_text, "field 'feedbackEditText'");
    target.feedbackEditText = finder.castView(view, R.id.feedback_edit_text, "field 'feedbackEditText'");
    view = finder.findRequiredView(source, R.id.average_rating_bar, "field 'mAverageRatingBar'");
    target.averageRatingBar = finder.castView(view, R.id.average_rating_bar, "field 'mAverageRatingBar'");
    view = finder.findRequiredView(source, R.id.rating_count_text_view, "field 'mRatingCountTextView'");
    target.ratingCountTextView = finder.castView(view, R.id.rating_count_text_view, "field 'mRatingCountTextView'");
    view = finder.findRequiredView(source, R.id.average_rating_layout, "field 'mAverageRatingLayout'");
    target.averageRatingLayout = finder.castView(view, R.id.average_rating_layout, "field 'mAverageRatingLayout'");
    view = finder.findRequiredView(source, R.id.tap_star_text_view, "field 'tapStarTextView'");
    target.tapStarTextView = finder.castView(view, R.id.tap_star_text_view, "field 'tapStarTextView'");
    // The submit button has no field; only its click listener keeps a link to the fragment.
    view = finder.findRequiredView(source, R.id.submit_button, "method 'onSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubmit();
      }
    });
    // The list holds the very views already bound to tapStarTextView, ratingBar and
    // averageRatingLayout, in that order, so acting on the list acts on those fields' views.
    target.starsViews = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.tap_star_text_view, "field 'starsViews'"), 
        finder.findRequiredView(source, R.id.rating_bar, "field 'starsViews'"), 
        finder.findRequiredView(source, R.id.average_rating_layout, "field 'starsViews'"));
  }

  /**
   * The listener set on the submit button is not removed here, only the references held by the
   * fragment.
   */
  @Override public void unbind(T target) {
    target.scrollView = null;
    target.anonymousSwitch = null;
    target.ratingBar = null;
    target.feedbackEditText = null;
    target.averageRatingBar = null;
    target.ratingCountTextView = null;
    target.averageRatingLayout = null;
    target.tapStarTextView = null;
    target.starsViews = null;
  }
}
