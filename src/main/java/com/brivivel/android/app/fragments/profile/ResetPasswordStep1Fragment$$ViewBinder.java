/*
 * Connects the forgot-password layout to a ResetPasswordStep1Fragment. bind stores the email field
 * and the progress layout, and it sends clicks on the request button to onRequestResetCodeClick.
 * unbind clears both fields again.
 */
package com.brivivel.android.app.fragments.profile;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;

public class ResetPasswordStep1Fragment$$ViewBinder<T extends ResetPasswordStep1Fragment>
    implements ButterKnife.ViewBinder<T> {

    public ResetPasswordStep1Fragment$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T resetPasswordStep1Fragment, Object obj) {
        // A missing id or a view of the wrong type makes binding fail with the quoted description.
        resetPasswordStep1Fragment.emailEditText = (EditText)finder.castView((View)finder.findRequiredView(obj, R.id.email_edit_text, "field 'mEmailEditText'"), R.id.email_edit_text, "field 'mEmailEditText'");
        resetPasswordStep1Fragment.progressLayout = (ProgressLayout)finder.castView((View)finder.findRequiredView(obj, R.id.progress_layout, "field 'mProgressLayout'"), R.id.progress_layout, "field 'mProgressLayout'");
        ((View)finder.findRequiredView(obj, R.id.request_reset_code, "method 'onRequestResetCodeClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Taps arrive through ButterKnife's debouncing listener.
                resetPasswordStep1Fragment.onRequestResetCodeClick();
            }
        });
    }

    @Override
    public void unbind(T resetPasswordStep1Fragment) {
        // The button keeps its click listener after the fields are cleared.
        resetPasswordStep1Fragment.emailEditText = null;
        resetPasswordStep1Fragment.progressLayout = null;
    }
}
