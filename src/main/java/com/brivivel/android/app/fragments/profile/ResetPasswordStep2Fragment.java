/*
 * Second step of a password reset. The email comes in through the fragment's arguments, and the
 * user types the reset code and a new password. After checking those inputs on the device, it
 * sends email, code and password to SocialProvider. Success shows a toast and closes the screen.
 * Failure restores the form and shows an alert.
 */
package com.brivivel.android.app.fragments.profile;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Fragment to reset password
 */
public class ResetPasswordStep2Fragment extends BaseAppFragment implements AppStageInjectable {
    /**
     * The email goes into the fragment's arguments through the builder, not into the field
     * directly.
     */
    public static ResetPasswordStep2Fragment newInstance(String accountEmail) {
        return new ResetPasswordStep2FragmentBuilder(accountEmail).build();
    }

    SocialProvider socialProvider;

    ProgressLayout progressLayout;

    EditText resetCodeField;

    EditText newPasswordField;

    /**
     * Filled from the "email" argument by ResetPasswordStep2FragmentBuilder.injectArguments, and
     * null until that has run.
     */
    String email;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_reset_step_2_password;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the new password is masked, so the reset code stays readable.
        newPasswordField.setTypeface(Typeface.DEFAULT);
        newPasswordField.setTransformationMethod(new PasswordTransformationMethod());
    }

    public void onRequestResetCodeClick() {
        final String email = this.email;
        final String resetCode = resetCodeField.getText().toString();
        final String newPassword = newPasswordField.getText().toString();

        // Checks run in order and stop at the first failure. An empty code marks only the code
        // field. A 5-character password is too short, and 6 characters pass.
        if (TextUtils.isEmpty(resetCode)) {
            resetCodeField.setError(getString(R.string.please_enter_reset_code));
            resetCodeField.requestFocus();
        } else if (TextUtils.isEmpty(newPassword)) {
            newPasswordField.setError(getString(R.string.please_enter_new_password));
            newPasswordField.requestFocus();
        } else if(newPassword.length() < 6) {
                newPasswordField.setError(getString(R.string.password_is_too_short));
            newPasswordField.requestFocus();
        } else {
            // The progress state stays on if the request succeeds, because the success callback
            // closes the fragment without restoring CONTENT.
            progressLayout.switchState(ProgressLayout.State.PROGRESS);

            addUntilDestroyView(socialProvider.profileResetPassword(email, resetCode, newPassword)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String response) {
                              Toast.makeText(getActivity(), R.string.success, Toast.LENGTH_LONG).show();
                            closeFragment();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Every failure shows the invalid-pin message, whatever its cause.
                            progressLayout.switchState(ProgressLayout.State.CONTENT);
                            Utils.showAlert(getActivity(),
                                    getString(R.string.invalid_pin_please_try_again));
                        }
                    })
            );
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.reset_password);
    }

    @Override
    public boolean startInModalMode() {
        return true;
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }
}
