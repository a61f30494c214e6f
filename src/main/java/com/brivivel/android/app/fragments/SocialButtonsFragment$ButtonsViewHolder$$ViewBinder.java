/*
 * Binds the four button fields of a ButtonsViewHolder to views found under source. Each button
 * gets a listener that calls the matching holder method, so a tap ends in
 * SocialButtonsListener.onSocialButtonClicked with that button's code. SocialButtonsFragment runs
 * this binder once for each container, so both containers must hold all four ids. unbind sets the
 * four fields to null.
 */
package com.brivivel.android.app.fragments;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.conf4t1583.R;

public class SocialButtonsFragment$ButtonsViewHolder$$ViewBinder<T extends SocialButtonsFragment.ButtonsViewHolder> implements ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    target.linkedInButton = finder.findRequiredView(source, R.id.linked_in_button, "field 'linkedinButton' and method 'onLinkedInClick'");
    target.linkedInButton.setOnClickListener(new LinkedInClickListener(this, target));
    target.facebookButton = finder.findRequiredView(source, R.id.facebook_button, "field 'facebookButton' and method 'onFacebookClick'");
    target.facebookButton.setOnClickListener(new FacebookClickListener(this, target));
    target.twitterButton = finder.findRequiredView(source, R.id.twitter_button, "field 'twitterButton' and method 'onTwitterClick'");
    target.twitterButton.setOnClickListener(new TwitterClickListener(this, target));
    target.googlePlusButton = finder.findRequiredView(source, R.id.google_plus_button, "field 'googlePlusButton' and method 'onGooglePlusClick'");
    target.googlePlusButton.setOnClickListener(new GooglePlusClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.linkedInButton = null;
    target.facebookButton = null;
    target.twitterButton = null;
    target.googlePlusButton = null;
  }
}
