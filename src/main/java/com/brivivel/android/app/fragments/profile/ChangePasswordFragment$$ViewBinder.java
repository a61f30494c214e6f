/*
 * Connects the change-password layout to a ChangePasswordFragment. bind looks up three required
 * views by id and stores them in the fragment's progress and password fields. It also sends clicks
 * on the change button to onChangePasswordClicked. unbind clears the same three fields. bind has
 * to run before the fragment reads those fields, or they are still null.
 */
package com.brivivel.android.app.fragments.profile;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;

public class ChangePasswordFragment$$ViewBinder<T extends ChangePasswordFragment>
    implements ButterKnife.ViewBinder<T> {

    public ChangePasswordFragment$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T changePasswordFragment, Object obj) {
        // findRequiredView fails with the quoted description when the id is missing, and castView
        // fails when the view has another type, so a wrong layout stops binding here instead of
        // leaving a null field.
        changePasswordFragment.progressLayout = (ProgressLayout)finder.castView((View)finder.findRequiredView(obj, R.id.progress_layout, "field 'mProgressLayout'"), R.id.progress_layout, "field 'mProgressLayout'");
        changePasswordFragment.currentPasswordField = (EditText)finder.castView((View)finder.findRequiredView(obj, R.id.current_password, "field 'currentPassword'"), R.id.current_password, "field 'currentPassword'");
        changePasswordFragment.newPasswordField = (EditText)finder.castView((View)finder.findRequiredView(obj, R.id.new_password, "field 'newPassword'"), R.id.new_password, "field 'newPassword'");
        ((View)finder.findRequiredView(obj, R.id.change_password, "method 'onChangePasswordClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Taps reach the handler through ButterKnife's debouncing listener, not directly.
                changePasswordFragment.onChangePasswordClicked();
            }
        });
    }

    @Override
    public void unbind(T changePasswordFragment) {
        // Only the fields are cleared, and the click listener stays on the button view.
        changePasswordFragment.progressLayout = null;
        changePasswordFragment.currentPasswordField = null;
        changePasswordFragment.newPasswordField = null;
    }
}
