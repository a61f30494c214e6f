/*
 * Binds the views of a session screen to the matching fields of a SessionFragment and attaches its
 * click handlers. bind looks up each view by resource id in the given source, casts it to the
 * field's declared type and assigns it. The polls panel click opens the polls screen, and each of
 * the three section headers scrolls the page to that header. unbind clears every field that bind
 * sets, so the fragment no longer holds references to these views.
 */
package com.brivivel.android.app.fragments.schedule;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conf4t1583.R;

public class SessionFragment$$ViewBinder<T extends com.brivivel.android.app.fragments.schedule.SessionFragment> implements ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from source, so a layout missing any of these ids
   * fails here instead of leaving a null field behind; the quoted text only names the field in
   * that failure message.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.mProgressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    view = finder.findRequiredView(source, R.id.tracks_flow_layout, "field 'mTracksFlowLayout'");
    target.mTracksFlowLayout = finder.castView(view, R.id.tracks_flow_layout, "field 'mTracksFlowLayout'");
    view = finder.findRequiredView(source, R.id.title_text_view, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.title_text_view, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.time_span_text_view, "field 'mTimeSpanTextView'");
    target.mTimeSpanTextView = finder.castView(view, R.id.time_span_text_view, "field 'mTimeSpanTextView'");
    view = finder.findRequiredView(source, R.id.place_text_view, "field 'mPlaceTextView'");
    target.mPlaceTextView = finder.castView(view, R.id.place_text_view, "field 'mPlaceTextView'");
    // The quoted text names onPollsClick, but the listener below calls openPolls; the text is used
    // only in the message shown when the view is missing.
    view = finder.findRequiredView(source, R.id.polls_layout, "field 'mPollsLayout' and method 'onPollsClick'");
    target.mPollsLayout = finder.castView(view, R.id.polls_layout, "field 'mPollsLayout'");
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so a
    // double tap on the polls panel opens the polls screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.openPolls();
      }
    });
    view = finder.findRequiredView(source, R.id.polls_number_text_view, "field 'mPollsNumberTextView'");
    target.mPollsNumberTextView = finder.castView(view, R.id.polls_number_text_view, "field 'mPollsNumberTextView'");
    view = finder.findRequiredView(source, R.id.description_category_text_view, "field 'mDescriptionCategoryTextView' and method 'onHeaderClick'");
    target.mDescriptionCategoryTextView = finder.castView(view, R.id.description_category_text_view, "field 'mDescriptionCategoryTextView'");
    // The clicked header itself is passed on, so scrollToView scrolls to this header's own
    // position rather than a fixed one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.scrollToView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.speakers_category_text_view, "field 'mSpeakersCategoryTextView' and method 'onHeaderClick'");
    target.mSpeakersCategoryTextView = finder.castView(view, R.id.speakers_category_text_view, "field 'mSpeakersCategoryTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.scrollToView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.speakers_layout, "field 'mSpeakersLayout'");
    target.mSpeakersLayout = finder.castView(view, R.id.speakers_layout, "field 'mSpeakersLayout'");
    view = finder.findRequiredView(source, R.id.header_container, "field 'mHeaderContainer'");
    target.mHeaderContainer = finder.castView(view, R.id.header_container, "field 'mHeaderContainer'");
    // mRatingLayout is typed as plain View, so the found view is assigned directly without the
    // castView step used for the other fields.
    target.mRatingLayout = finder.findRequiredView(source, R.id.rating_layout, "field 'mRatingLayout'");
    view = finder.findRequiredView(source, R.id.documents_category_text_view, "field 'mDocumentsCategoryTextView' and method 'onHeaderClick'");
    target.mDocumentsCategoryTextView = finder.castView(view, R.id.documents_category_text_view, "field 'mDocumentsCategoryTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.scrollToView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.documents_layout, "field 'mDocumentsLayout'");
    target.mDocumentsLayout = finder.castView(view, R.id.documents_layout, "field 'mDocumentsLayout'");
    view = finder.findRequiredView(source, R.id.menu_fab, "field 'mMenuFab'");
    target.mMenuFab = finder.castView(view, R.id.menu_fab, "field 'mMenuFab'");
    view = finder.findRequiredView(source, R.id.rich_text_view, "field 'mDescriptionRichTextView'");
    target.mDescriptionRichTextView = finder.castView(view, R.id.rich_text_view, "field 'mDescriptionRichTextView'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.maps_layout, "field 'mMapsLayout'");
    target.mMapsLayout = finder.castView(view, R.id.maps_layout, "field 'mMapsLayout'");
  }

  /**
   * Nulls every field that bind assigned, eighteen in all; the click listeners set in bind are
   * left on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mProgressLayout = null;
    target.mTracksFlowLayout = null;
    target.mTitleTextView = null;
    target.mTimeSpanTextView = null;
    target.mPlaceTextView = null;
    target.mPollsLayout = null;
    target.mPollsNumberTextView = null;
    target.mDescriptionCategoryTextView = null;
    target.mSpeakersCategoryTextView = null;
    target.mSpeakersLayout = null;
    target.mHeaderContainer = null;
    target.mRatingLayout = null;
    target.mDocumentsCategoryTextView = null;
    target.mDocumentsLayout = null;
    target.mMenuFab = null;
    target.mDescriptionRichTextView = null;
    target.mScrollView = null;
    target.mMapsLayout = null;
  }
}
