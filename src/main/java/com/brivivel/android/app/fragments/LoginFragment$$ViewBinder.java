/*
 * Binds LoginFragment's views and click handler from a ButterKnife source: four required views are
 * assigned to fields and the sign-up button calls attemptLogin, while unbind clears those four
 * fields. A missing view makes findRequiredView fail with the quoted field or method text.
 */
package com.brivivel.android.app.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each field is looked up twice with the same id, the outer lookup searching from the view
        // the inner one found.
        target.progressLayout = finder.findRequiredView(finder.findRequiredView(source,
                R.id.progress_layout, "field 'mProgressLayout'"), R.id.progress_layout,
                "field 'mProgressLayout'");

        target.emailEditText = finder.findRequiredView(finder.findRequiredView(source,
                R.id.email_edit_text, "field 'emailEditText'"), R.id.email_edit_text,
                "field 'emailEditText'");

        target.passwordEditText = finder.findRequiredView(finder.findRequiredView(source,
                R.id.password_edit_text, "field 'passwordEditText'"), R.id.password_edit_text,
                "field 'passwordEditText'");

        target.forgotPasswordTextView = finder.findRequiredView(finder.findRequiredView(source,
                R.id.forgot_password_text_view, "field 'forgotPasswordTextView'"),
                R.id.forgot_password_text_view, "field 'forgotPasswordTextView'");

        View view = finder.findRequiredView(source, R.id.sign_up_button, "method 'signin'");
        // DebouncingOnClickListener drops clicks that follow too closely, so a quick double tap
        // starts one login attempt.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.attemptLogin();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only these four fields are cleared; the button listener stays on its view.
        target.progressLayout = null;
        target.emailEditText = null;
        target.passwordEditText = null;
        target.forgotPasswordTextView = null;
    }
}
