/*
 * Connects the change-email layout to ChangeEmailFragment. bind finds the progress layout, the
 * current-password field and the new-email field by id, casts them into the fragment's fields, and
 * routes clicks on the change_password view to onChangePasswordClicked. unbind clears the three
 * fields again.
 */
package com.brivivel.android.app.fragments.profile;

import android.view.View;

import com.brivivel.conf4t1583.R;

public class ChangeEmailFragment$$ViewBinder<T extends com.brivivel.android.app.fragments.profile.ChangeEmailFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from source; the quoted text only labels the
    // target in that error.
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.progressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    view = finder.findRequiredView(source, R.id.current_password, "field 'currentPassword'");
    target.currentPasswordEditText = finder.castView(view, R.id.current_password, "field 'currentPassword'");
    view = finder.findRequiredView(source, R.id.new_email, "field 'newEmail'");
    target.newEmailEditText = finder.castView(view, R.id.new_email, "field 'newEmail'");
    // findRequiredView also fails during bind if this button is absent, and the debouncing
    // listener below swallows rapid repeat taps.
    view = finder.findRequiredView(source, R.id.change_password, "method 'onChangePasswordClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onChangePasswordClicked();
        }
      });
  }

  /**
   * Clearing the fields does not remove the click listener from the button.
   */
  @Override public void unbind(T target) {
    target.progressLayout = null;
    target.currentPasswordEditText = null;
    target.newEmailEditText = null;
  }
}
