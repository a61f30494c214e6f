/*
 * Binds the progress, refresh, list, empty-state, sign-up and fast-scroller views of
 * AttendeeFragment from its view, and routes sign-up button taps to onSignUpClick. Unbind nulls
 * the ten view fields.
 */
package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conf4t1583.R;

public class AttendeeFragment$$ViewBinder<T extends AttendeeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted field or method name when the layout lacks the
    // id.
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.mProgressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_container, "field 'mEmtpyContainer'");
    // mEmtpyContainer and mDivider are declared as plain Views, so they are stored without a cast.
    target.mEmtpyContainer = view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.no_profiles_text_view, "field 'mNoProfilesTextView'");
    target.mNoProfilesTextView = finder.castView(view, R.id.no_profiles_text_view, "field 'mNoProfilesTextView'");
    view = finder.findRequiredView(source, R.id.be_the_first_attendee_textview, "field 'mBeTheFirstAttendeeTextview'");
    target.mBeTheFirstAttendeeTextview = finder.castView(view, R.id.be_the_first_attendee_textview, "field 'mBeTheFirstAttendeeTextview'");
    view = finder.findRequiredView(source, R.id.sign_up_container, "field 'mSignUpContainer'");
    target.mSignUpContainer = finder.castView(view, R.id.sign_up_container, "field 'mSignUpContainer'");
    view = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mDivider = view;
    view = finder.findRequiredView(source, R.id.fast_scroller, "field 'mFastScroller'");
    target.mFastScroller = finder.castView(view, R.id.fast_scroller, "field 'mFastScroller'");
    view = finder.findRequiredView(source, R.id.fast_scroller_section_title_indicator, "field 'mSectionIndicator'");
    target.mSectionIndicator = finder.castView(view, R.id.fast_scroller_section_title_indicator, "field 'mSectionIndicator'");
    // The button is looked up only to attach the listener. It is not kept in a field, so unbind
    // has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.sign_up_button, "method 'onSignUpClick'");
    // DebouncingOnClickListener ignores a click that follows right after another, so a quick
    // double tap calls onSignUpClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The final target parameter is what lets the anonymous listener reach the fragment.
        target.onSignUpClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared here; the listener attached in bind stays on the button view.
    target.mProgressLayout = null;
    target.mSwipeRefreshLayout = null;
    target.mEmtpyContainer = null;
    target.mRecyclerView = null;
    target.mNoProfilesTextView = null;
    target.mBeTheFirstAttendeeTextview = null;
    target.mSignUpContainer = null;
    target.mDivider = null;
    target.mFastScroller = null;
    target.mSectionIndicator = null;
  }
}
