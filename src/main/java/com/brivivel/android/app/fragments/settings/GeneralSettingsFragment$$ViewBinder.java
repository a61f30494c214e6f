package com.brivivel.android.app.fragments.settings;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the layout views to the fragment's fields and click handlers. The quoted descriptions name
 * members that don't match the real ones, such as 'mLogout'. They are only strings passed along,
 * so renaming a member doesn't require changing them.
 */
public class GeneralSettingsFragment$$ViewBinder<T extends GeneralSettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.brivivel.conf4t1583.R.id.logout, "field 'mLogout' and method 'onLogoutClick'");
    target.logoutView = view;
    view.setOnClickListener(new GeneralSettingsFragment$$ViewBinder$1(this, target));
    view = finder.findRequiredView(source, com.brivivel.conf4t1583.R.id.private_messages_switch, "field 'privateMessagesSwitch'");
    target.privateMessagesSwitch = finder.castView(view, com.brivivel.conf4t1583.R.id.private_messages_switch, "field 'privateMessagesSwitch'");
    view = finder.findRequiredView(source, com.brivivel.conf4t1583.R.id.profile_email_pswd_edit_settings, "field 'changeEmailPasswd'");
    target.changeEmailPasswdView = finder.castView(view, com.brivivel.conf4t1583.R.id.profile_email_pswd_edit_settings, "field 'changeEmailPasswd'");
    view = finder.findRequiredView(source, com.brivivel.conf4t1583.R.id.private_policy, "method 'openPrivatePolicy'");
    view.setOnClickListener(new GeneralSettingsFragment$$ViewBinder$2(this, target));
    view = finder.findRequiredView(source, com.brivivel.conf4t1583.R.id.terms_of_services, "method 'openTermsOfServices'");
    view.setOnClickListener(new GeneralSettingsFragment$$ViewBinder$3(this, target));
    view = finder.findRequiredView(source, com.brivivel.conf4t1583.R.id.profile_edit_settings, "method 'onEditProfile'");
    view.setOnClickListener(new GeneralSettingsFragment$$ViewBinder$4(this, target));
    view = finder.findRequiredView(source, com.brivivel.conf4t1583.R.id.notifications_settings, "method 'onEditNotifications'");
    view.setOnClickListener(new GeneralSettingsFragment$$ViewBinder$5(this, target));
  }

  /**
   * Only the three view fields are cleared, so the fragment keeps no view references once its view
   * is gone. The click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.logoutView = null;
    target.privateMessagesSwitch = null;
    target.changeEmailPasswdView = null;
  }
}
