/*
 * Connects the second reset layout to a ResetPasswordStep2Fragment. bind stores the progress
 * layout, the reset-code field and the new-password field. It also sends clicks on the reset
 * button to the fragment's onRequestResetCodeClick. unbind clears those three fields.
 */
package com.brivivel.android.app.fragments.profile;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;

public class ResetPasswordStep2Fragment$$ViewBinder<T extends ResetPasswordStep2Fragment>
    implements ButterKnife.ViewBinder<T> {

    public ResetPasswordStep2Fragment$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T resetPasswordStep2Fragment, Object obj) {
        resetPasswordStep2Fragment.progressLayout = (ProgressLayout)finder.castView((View)finder.findRequiredView(obj, R.id.progress_layout, "field 'mProgressLayout'"), R.id.progress_layout, "field 'mProgressLayout'");
        // A missing id or a view of the wrong type makes binding fail with the quoted description.
        resetPasswordStep2Fragment.resetCodeField = (EditText)finder.castView((View)finder.findRequiredView(obj, R.id.reset_code, "field 'resetCode'"), R.id.reset_code, "field 'resetCode'");
        resetPasswordStep2Fragment.newPasswordField = (EditText)finder.castView((View)finder.findRequiredView(obj, R.id.new_password, "field 'newPassword'"), R.id.new_password, "field 'newPassword'");
        ((View)finder.findRequiredView(obj, R.id.reset_password, "method 'onRequestResetCodeClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Taps arrive through ButterKnife's debouncing listener.
                resetPasswordStep2Fragment.onRequestResetCodeClick();
            }
        });
    }

    @Override
    public void unbind(T resetPasswordStep2Fragment) {
        // The button's click listener is not removed here.
        resetPasswordStep2Fragment.progressLayout = null;
        resetPasswordStep2Fragment.resetCodeField = null;
        resetPasswordStep2Fragment.newPasswordField = null;
    }
}
