/*
 * Looks up the tweet screen's three views in a given source by id and stores them in the
 * fragment's package-visible fields. Unbind clears those fields again.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

/**
 * Binds the text field, the characters-left counter and the progress bar by id.
 */
public class NewTweetFragment$$ViewBinder<T extends NewTweetFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and castView fails when the view is not of the
    // field's type. The quoted field name labels either failure.
    view = finder.findRequiredView(source, R.id.tweet_edit_text, "field 'tweetEditText'");
    target.tweetEditText = finder.castView(view, R.id.tweet_edit_text, "field 'tweetEditText'");
    view = finder.findRequiredView(source, R.id.chars_left_text_view, "field 'charsLeftTextView'");
    target.charsLeftTextView = finder.castView(view, R.id.chars_left_text_view, "field 'charsLeftTextView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
  }

  @Override public void unbind(T target) {
    target.tweetEditText = null;
    target.charsLeftTextView = null;
    target.progress = null;
  }
}
