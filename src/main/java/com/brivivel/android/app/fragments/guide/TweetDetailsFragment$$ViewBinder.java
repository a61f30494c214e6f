/*
 * Connects a TweetDetailsFragment to its inflated views. bind looks up each view by id, stores the
 * views the fragment keeps as fields and attaches click listeners. unbind clears the stored fields
 * once the view goes away. The description strings name the field and method, so a missing view
 * can be reported by name.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conf4t1583.R;

/**
 * Binds the tweet views and routes clicks on reply, star and retweet to the fragment.
 */
public class TweetDetailsFragment$$ViewBinder<T extends TweetDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the id is not in the layout, so every view
    // looked up here must exist.
    view = finder.findRequiredView(source, R.id.tweet_text, "field 'mTweetText'");
    target.mTweetText = finder.castView(view, R.id.tweet_text, "field 'mTweetText'");
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.retweet, "field 'mRetweet' and method 'onRetweetClick'");
    target.mRetweet = finder.castView(view, R.id.retweet, "field 'mRetweet'");
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a fast double tap does not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onRetweetClick();
      }
    });
    view = finder.findRequiredView(source, R.id.star, "field 'mStar' and method 'onStarClick'");
    target.mStar = finder.castView(view, R.id.star, "field 'mStar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onStarClick();
      }
    });
    view = finder.findRequiredView(source, R.id.location, "field 'mLocation'");
    target.mLocation = finder.castView(view, R.id.location, "field 'mLocation'");
    view = finder.findRequiredView(source, R.id.web_site, "field 'mWebSite'");
    target.mWebSite = finder.castView(view, R.id.web_site, "field 'mWebSite'");
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.username, "field 'mUsername'");
    target.mUsername = finder.castView(view, R.id.username, "field 'mUsername'");
    view = finder.findRequiredView(source, R.id.source, "field 'mSource'");
    target.mSource = finder.castView(view, R.id.source, "field 'mSource'");
    // The reply view only gets a click listener and is never stored, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.reply, "method 'onReplyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onReplyClick();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay on their views.
    target.mTweetText = null;
    target.mTime = null;
    target.mRetweet = null;
    target.mStar = null;
    target.mLocation = null;
    target.mWebSite = null;
    target.mIcon = null;
    target.mUsername = null;
    target.mSource = null;
  }
}
