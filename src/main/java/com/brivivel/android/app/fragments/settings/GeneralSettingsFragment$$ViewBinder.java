/*
 * Connects the general settings layout to a GeneralSettingsFragment. bind looks up each required
 * view in the source and stores three of them in the fragment's package-visible fields. It also
 * attaches debounced click listeners that forward taps to the fragment's methods. unbind clears
 * only the stored fields.
 */
package com.brivivel.android.app.fragments.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GeneralSettingsFragment$$ViewBinder<T extends GeneralSettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout; the quoted text is used only
    // to describe the view in that error.
    view = finder.findRequiredView(source, com.brivivel.conf4t1583.R.id.logout, "field 'mLogout' and method 'onLogoutClick'");
    target.logoutView = view;
    // ButterKnife's debouncing listener ignores rapid repeat taps, so a quick double tap on logout
    // reaches confirmLogout once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmLogout();
      }
    });
    view = finder.findRequiredView(source, com.brivivel.conf4t1583.R.id.private_messages_switch, "field 'privateMessagesSwitch'");
    // castView converts the found view to the field's type, SwitchCompat here, and fails with the
    // given description if the layout holds a different class.
    target.privateMessagesSwitch = finder.castView(view, com.brivivel.conf4t1583.R.id.private_messages_switch, "field 'privateMessagesSwitch'");
    view = finder.findRequiredView(source, com.brivivel.conf4t1583.R.id.profile_email_pswd_edit_settings, "field 'changeEmailPasswd'");
    target.changeEmailPasswdView = finder.castView(view, com.brivivel.conf4t1583.R.id.profile_email_pswd_edit_settings, "field 'changeEmailPasswd'");
    // Views bound only for clicks are not kept in fields, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, com.brivivel.conf4t1583.R.id.private_policy, "method 'openPrivatePolicy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPrivacyPolicy();
      }
    });
    view = finder.findRequiredView(source, com.brivivel.conf4t1583.R.id.terms_of_services, "method 'openTermsOfServices'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTermsOfServices();
      }
    });
    view = finder.findRequiredView(source, com.brivivel.conf4t1583.R.id.profile_edit_settings, "method 'onEditProfile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editProfile();
      }
    });
    view = finder.findRequiredView(source, com.brivivel.conf4t1583.R.id.notifications_settings, "method 'onEditNotifications'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNotificationSettings();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three views kept in fields are nulled; listeners stay set on the views themselves
    // and are not removed here.
    target.logoutView = null;
    target.privateMessagesSwitch = null;
    target.changeEmailPasswdView = null;
  }
}
