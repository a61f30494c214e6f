/*
 * Binds ProfileContactsFragment's view fields from a layout source. bind looks up each id through
 * the ButterKnife Finder, casts the view to the field's type and stores it, then builds fieldViews
 * from the same seven button ids. unbind clears every field again. The fields are null until bind
 * has run, so the fragment can only use them between bind and unbind.
 */
package com.brivivel.android.app.fragments.profiles;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.android.app.widget.ProfileSocialButton;
import com.brivivel.conf4t1583.R;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Fills ProfileContactsFragment's @Bind fields from the contacts page layout. fieldViews lists
 * the seven contact and network buttons in the order the fragment reflows them.
 */
public class ProfileContactsFragment$$ViewBinder<T extends ProfileContactsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, so every id listed here must exist
   * in the layout. castView then checks the view's class against the field type. The description
   * string names the field in those failure messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.contactsLayout, "field 'contactsLayout'");
    target.contactsLayout = (FlowLayout) finder.castView(view, R.id.contactsLayout, "field 'contactsLayout'");
    view = (View) finder.findRequiredView(source, R.id.btnContactPhone, "field 'phoneButton'");
    target.phoneButton = (ProfileSocialButton) finder.castView(view, R.id.btnContactPhone, "field 'phoneButton'");
    view = (View) finder.findRequiredView(source, R.id.btnContactEmail, "field 'emailButton'");
    target.emailButton = (ProfileSocialButton) finder.castView(view, R.id.btnContactEmail, "field 'emailButton'");
    view = (View) finder.findRequiredView(source, R.id.btnContactWebsite, "field 'websiteButton'");
    target.websiteButton = (ProfileSocialButton) finder.castView(view, R.id.btnContactWebsite, "field 'websiteButton'");
    view = (View) finder.findRequiredView(source, R.id.btnConnectTwitter, "field 'twitterButton'");
    target.twitterButton = (ProfileSocialButton) finder.castView(view, R.id.btnConnectTwitter, "field 'twitterButton'");
    view = (View) finder.findRequiredView(source, R.id.btnConnectLinkedin, "field 'linkedinButton'");
    target.linkedinButton = (ProfileSocialButton) finder.castView(view, R.id.btnConnectLinkedin, "field 'linkedinButton'");
    view = (View) finder.findRequiredView(source, R.id.btnConnectGoogle, "field 'googleButton'");
    target.googleButton = (ProfileSocialButton) finder.castView(view, R.id.btnConnectGoogle, "field 'googleButton'");
    view = (View) finder.findRequiredView(source, R.id.btnConnectFacebook, "field 'facebookButton'");
    target.facebookButton = (ProfileSocialButton) finder.castView(view, R.id.btnConnectFacebook, "field 'facebookButton'");
    // The add-contact button gets its own field but is left out of fieldViews, so code working
    // over that list does not touch it.
    view = (View) finder.findRequiredView(source, R.id.btnAddContact, "field 'addContactButton'");
    target.addContactButton = (ProfileSocialButton) finder.castView(view, R.id.btnAddContact, "field 'addContactButton'");
    // The seven buttons are looked up again rather than read from the fields, but each entry is
    // the view already stored in the matching field. The list order is phone, email, website,
    // Twitter, LinkedIn, Google, Facebook.
    target.fieldViews = ButterKnife.Finder.listOf(
        (View) finder.findRequiredView(source, R.id.btnContactPhone, "field 'fieldViews'"),
        (View) finder.findRequiredView(source, R.id.btnContactEmail, "field 'fieldViews'"),
        (View) finder.findRequiredView(source, R.id.btnContactWebsite, "field 'fieldViews'"),
        (View) finder.findRequiredView(source, R.id.btnConnectTwitter, "field 'fieldViews'"),
        (View) finder.findRequiredView(source, R.id.btnConnectLinkedin, "field 'fieldViews'"),
        (View) finder.findRequiredView(source, R.id.btnConnectGoogle, "field 'fieldViews'"),
        (View) finder.findRequiredView(source, R.id.btnConnectFacebook, "field 'fieldViews'"));
  }

  /**
   * Drops every reference bind set, the list included, so the views of a destroyed layout are not
   * kept reachable through the fragment.
   */
  @Override public void unbind(T target) {
    target.contactsLayout = null;
    target.phoneButton = null;
    target.emailButton = null;
    target.websiteButton = null;
    target.twitterButton = null;
    target.linkedinButton = null;
    target.googleButton = null;
    target.facebookButton = null;
    target.addContactButton = null;
    target.fieldViews = null;
  }
}
