/*
 * Binds the contact page's seven social buttons and their FlowLayout container to a
 * ContactsPageViewHolder, casting each to its field type, then gathers eight buttons, the seven
 * plus vcard_button, into allViews. vcard_button has no field of its own, so allViews is the
 * holder's only reference to it. Each button in the list is looked up again by id, so the list
 * holds the same views as the single fields. unbind nulls all nine fields.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.android.app.widget.ProfileSocialButton;
import com.brivivel.conf4t1583.R;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class BaseDetailsFragment$ContactsPageViewHolder$$ViewBinder<T extends BaseDetailsFragment$ContactsPageViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.phone_button, "field 'mPhoneButton'"), R.id.phone_button, "field 'mPhoneButton'");
    target.phoneButton = (ProfileSocialButton) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.email_button, "field 'mEmailButton'"), R.id.email_button, "field 'mEmailButton'");
    target.emailButton = (ProfileSocialButton) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.website_button, "field 'mWebsiteButton'"), R.id.website_button, "field 'mWebsiteButton'");
    target.websiteButton = (ProfileSocialButton) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.twitter_button, "field 'mTwitterButton'"), R.id.twitter_button, "field 'mTwitterButton'");
    target.twitterButton = (ProfileSocialButton) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.google_plus_button, "field 'mGoogleButton'"), R.id.google_plus_button, "field 'mGoogleButton'");
    target.googlePlusButton = (ProfileSocialButton) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.facebook_button, "field 'mFacebookButton'"), R.id.facebook_button, "field 'mFacebookButton'");
    target.facebookButton = (ProfileSocialButton) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.linked_in_button, "field 'mLinkedInButton'"), R.id.linked_in_button, "field 'mLinkedInButton'");
    target.linkedInButton = (ProfileSocialButton) view;
    // The FlowLayout lets the fragment move some buttons onto a second row and raise the
    // container's top padding when more than four are visible.
    view = finder.castView((View) finder.findRequiredView(source, R.id.social_panel_container, "field 'mFlowLayout'"), R.id.social_panel_container, "field 'mFlowLayout'");
    target.socialPanelContainer = (FlowLayout) view;
    // List order (facebook, twitter, linkedin, google plus, phone, email, website, vcard) is the
    // order in which BaseDetailsFragment counts visible buttons, so it decides which button starts
    // the second row.
    List<View> views = Finder.listOf(new View[] {
        (View) finder.findRequiredView(source, R.id.facebook_button, "field 'allViews'"), (View) finder.findRequiredView(source, R.id.twitter_button, "field 'allViews'"), (View) finder.findRequiredView(source, R.id.linked_in_button, "field 'allViews'"), (View) finder.findRequiredView(source, R.id.google_plus_button, "field 'allViews'"), (View) finder.findRequiredView(source, R.id.phone_button, "field 'allViews'"), (View) finder.findRequiredView(source, R.id.email_button, "field 'allViews'"), (View) finder.findRequiredView(source, R.id.website_button, "field 'allViews'"), (View) finder.findRequiredView(source, R.id.vcard_button, "field 'allViews'")
    });
    target.allViews = views;
  }

  /**
   * The list is dropped along with the fields; the views themselves are not changed.
   */
  @Override
  public void unbind(T target) {
    target.phoneButton = null;
    target.emailButton = null;
    target.websiteButton = null;
    target.twitterButton = null;
    target.googlePlusButton = null;
    target.facebookButton = null;
    target.linkedInButton = null;
    target.socialPanelContainer = null;
    target.allViews = null;
  }
}
