/*
 * Lets a signed-in user change their password. The view binder fills the fields and SocialProvider
 * comes from the member injector. The click handler checks both inputs on the device and then
 * sends them to SocialProvider. It shows a progress state while the request runs. Success closes
 * the screen, and failure brings the form back with an alert.
 */
package com.brivivel.android.app.fragments.profile;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ChangePasswordFragment extends BaseAppFragment implements AppStageInjectable{
    /**
     * Set by ChangePasswordFragment_MembersInjector and null until injectMembers has run.
     */
    SocialProvider socialProvider;
    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }
    /**
     * This field and both EditText fields below are assigned by the view binder and set back to
     * null by its unbind.
     */
    ProgressLayout progressLayout;

    EditText currentPasswordField;

    EditText newPasswordField;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_change_password;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The typeface is reset and then a password transformation is applied, so both fields show
        // the default font while their text is masked.
        currentPasswordField.setTypeface(Typeface.DEFAULT);
        newPasswordField.setTypeface(Typeface.DEFAULT);
        currentPasswordField.setTransformationMethod(new PasswordTransformationMethod());
        newPasswordField.setTransformationMethod(new PasswordTransformationMethod());
    }

    /**
     * Only the first failing check shows an error. For example, an empty current password with new
     * password "abc" marks only the current field. "abc12" (5 characters) is rejected as too
     * short, and "abc123" passes.
     */
    public void onChangePasswordClicked() {
        String currentPassword = currentPasswordField.getText().toString();
        String newPassword = newPasswordField.getText().toString();


        if (TextUtils.isEmpty(currentPassword)) {
            currentPasswordField.setError(getString(R.string.please_enter_current_password));
            currentPasswordField.requestFocus();
        } else if (TextUtils.isEmpty(newPassword)) {
            newPasswordField.setError(getString(R.string.please_enter_new_password));
            newPasswordField.requestFocus();
        } else if(newPassword.length() < 6) {
            newPasswordField.setError(getString(R.string.password_is_too_short));
            newPasswordField.requestFocus();
        } else {
            // The progress state is shown before the request starts, and each callback below
            // switches back to CONTENT.
            progressLayout.switchState(ProgressLayout.State.PROGRESS);

            // observeOn(mainThread) runs both callbacks on the Android main thread, so they can
            // change views and close the fragment.
            addUntilDestroyView(socialProvider.accountChangePassword(currentPassword, newPassword)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String response) {
                            // The content state is restored before the fragment closes.
                            progressLayout.switchState(ProgressLayout.State.CONTENT);
                            closeFragment();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Every failure shows the same current-password message, whatever its
                            // cause.
                            progressLayout.switchState(ProgressLayout.State.CONTENT);
                            Utils.showAlert(getActivity(),
                                    getString(R.string.error_please_check_your_current_password));
                        }
                    })
            );
        }
    }


    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.change_password);
    }

    @Override
    public boolean startInModalMode() {
        return true;
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        // The component fills socialProvider here, so this must happen before any click reaches
        // onChangePasswordClicked.
        appStageComponent.inject(this);
    }
}
