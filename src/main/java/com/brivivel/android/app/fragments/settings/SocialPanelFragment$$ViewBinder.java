/*
 * Generated ButterKnife binder that fills the fragment's view fields from its inflated layout and
 * clears them again; the fragment calls bind after inflating, and the view-binding library calls
 * unbind.
 */
package com.brivivel.android.app.fragments.settings;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.brivivel.android.app.widget.SocialConnectSwitch;
import com.brivivel.conf4t1583.R;

public class SocialPanelFragment$$ViewBinder<T extends SocialPanelFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an ID is absent from the layout. The four switches are listed as
   * Twitter, Facebook, Google, LinkedIn, and the fragment matches this order by index against its
   * login flags.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.social_panel_container, "field 'mButtonsLayout'");
    target.buttonsLayout = (ViewGroup) finder.castView(view, R.id.social_panel_container, "field 'mButtonsLayout'");
    target.socialSwitches = ButterKnife.Finder.listOf(new SocialConnectSwitch[]{
        (SocialConnectSwitch) finder.findRequiredView(source, R.id.twitter_checkbox, "field 'mSocialSwitches'"),
        (SocialConnectSwitch) finder.findRequiredView(source, R.id.facebook_checkbox, "field 'mSocialSwitches'"),
        (SocialConnectSwitch) finder.findRequiredView(source, R.id.google_checkbox, "field 'mSocialSwitches'"),
        (SocialConnectSwitch) finder.findRequiredView(source, R.id.linked_in_checkbox, "field 'mSocialSwitches'")});
  }

  /**
   * Drops the view references so the fragment does not hold views after they are torn down.
   */
  @Override public void unbind(T target) {
    target.buttonsLayout = null;
    target.socialSwitches = null;
  }
}
