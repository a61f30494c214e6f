/*
 * Connects the add-email layout to AddEmailFragment. bind looks up the email field, the password
 * field and the progress layout by id, casts each one into the matching fragment field, and sends
 * clicks on the add button to onAddEmailClick. unbind clears the three view fields again.
 */
package com.brivivel.android.app.fragments.profile;

import android.view.View;

import com.brivivel.conf4t1583.R;

public class AddEmailFragment$$ViewBinder<T extends com.brivivel.android.app.fragments.profile.AddEmailFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when source has no view with this id, and the quoted text only names
    // the target in that error, so a layout missing any of these views fails during bind rather
    // than later.
    view = finder.findRequiredView(source, R.id.email_edit_text, "field 'mEmailEditText'");
    target.emailEditText = finder.castView(view, R.id.email_edit_text, "field 'mEmailEditText'");
    view = finder.findRequiredView(source, R.id.password_edit_text, "field 'mPasswordEditText'");
    target.passwordEditText = finder.castView(view, R.id.password_edit_text, "field 'mPasswordEditText'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.progressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    view = finder.findRequiredView(source, R.id.add_email_button, "method 'onAddEmailClick'");
    // DebouncingOnClickListener swallows rapid repeat clicks, so a quick double tap starts
    // onAddEmailClick only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onAddEmailClick();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the button view.
   */
  @Override public void unbind(T target) {
    target.emailEditText = null;
    target.passwordEditText = null;
    target.progressLayout = null;
  }
}
