/*
 * Binds SocialButtonsFragment's three container fields to views by id, casting each one through
 * the Finder, and unbind sets them back to null. onViewCreated passes the two button containers to
 * ButterKnife.bind straight after super.onViewCreated, so they must already be set at that point.
 * If an id is missing, findRequiredView fails and names the quoted field.
 */
package com.brivivel.android.app.fragments;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.conf4t1583.R;

public class SocialButtonsFragment$$ViewBinder<T extends SocialButtonsFragment> implements ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    target.mAllButtonsContainer = finder.castView(finder.findRequiredView(source, R.id.all_social_buttons_container, "field 'allButtonsContainer'"), R.id.all_social_buttons_container, "field 'allButtonsContainer'");
    target.mSomeButtonsContainer = finder.castView(finder.findRequiredView(source, R.id.some_social_buttons_container, "field 'someButtonsContainer'"), R.id.some_social_buttons_container, "field 'someButtonsContainer'");
    target.mRootContainer = finder.castView(finder.findRequiredView(source, R.id.root_container, "field 'rootContainer'"), R.id.root_container, "field 'rootContainer'");
  }

  @Override public void unbind(T target) {
    target.mAllButtonsContainer = null;
    target.mSomeButtonsContainer = null;
    target.mRootContainer = null;
  }
}
