/*
 * Wires a SignupFragment to its layout. bind looks up four required views by id in source, casts
 * each one and stores it in the matching field of the target. It then gives the sign-up button a
 * debounced click listener that calls validateAndSignup. unbind clears the four view fields but
 * leaves the listener on the button.
 */
package com.brivivel.android.app.fragments.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;

public class SignupFragment$$ViewBinder<T extends SignupFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports an error that names the field when the id is not in the layout, so
    // a missing view fails at bind time rather than as a later null.
    view = finder.castView((View) finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'"), R.id.progress_layout, "field 'mProgressLayout'");
    target.progressLayout = (ProgressLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.email_edit_text, "field 'mEmailEditText'"), R.id.email_edit_text, "field 'mEmailEditText'");
    target.emailEditText = (EditText) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.password_edit_text, "field 'mPasswordEditText'"), R.id.password_edit_text, "field 'mPasswordEditText'");
    target.passwordEditText = (EditText) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.sign_up_info_text_view, "field 'signUpInfoTextView'"), R.id.sign_up_info_text_view, "field 'signUpInfoTextView'");
    target.signUpInfoTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.sign_up_button, "method 'onSignupButtonClick'");
    // The debouncing listener ignores a quick second tap, so a double tap does not run
    // validateAndSignup twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.validateAndSignup();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.progressLayout = null;
    target.emailEditText = null;
    target.passwordEditText = null;
    target.signUpInfoTextView = null;
  }
}
