/*
 * Lets the user replace the account email after confirming the current password. Views are bound
 * from the change-email layout, and the two providers arrive through injectMembers. onViewCreated
 * masks the password field, and a click on the change_password button runs
 * onChangePasswordClicked. That method validates both fields, sends them to
 * socialProvider.accountChangeCredentials, refreshes the profile through reactiveDataFacade, and
 * then closes the screen or shows an alert. newInstance builds the fragment with no arguments.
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
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;

import javax.inject.Inject;

import butterknife.Bind;
import butterknife.OnClick;
import rx.android.schedulers.AndroidSchedulers;

public class ChangeEmailFragment extends BaseAppFragment implements AppStageInjectable {

    @Inject
    SocialProvider socialProvider;
    @Inject
    ReactiveDataFacade reactiveDataFacade;

    @Bind(R.id.progress_layout)
    ProgressLayout progressLayout;
    @Bind(R.id.current_password)
    EditText currentPasswordEditText;
    @Bind(R.id.new_email)
    EditText newEmailEditText;

    public static ChangeEmailFragment newInstance() {
        ChangeEmailFragment fragment = new ChangeEmailFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_change_email;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The default typeface keeps the masked field in the normal font, and the transformation
        // shows each character as a dot.
        currentPasswordEditText.setTypeface(Typeface.DEFAULT);
        currentPasswordEditText.setTransformationMethod(new PasswordTransformationMethod());
    }

    @OnClick(R.id.change_password)
    public void onChangePasswordClicked() {
        // The password is checked before the email, and the first failing check wins, so an empty
        // password with an empty email flags only the password.
        String currentPassword = currentPasswordEditText.getText().toString();
        String newEmail = newEmailEditText.getText().toString();

        if (TextUtils.isEmpty(currentPassword)){
            currentPasswordEditText.setError(getString(R.string.please_enter_current_password));
            currentPasswordEditText.requestFocus();
        } else  if (TextUtils.isEmpty(newEmail)) {
            newEmailEditText.setError(getString(R.string.please_enter_new_email));
            newEmailEditText.requestFocus();
        } else if(TextUtils.isEmpty(newEmail) || !newEmail.contains("@")){
            newEmailEditText.setError(getString(R.string.please_enter_valid_email));
            newEmailEditText.requestFocus();
        } else {
            progressLayout.switchState(ProgressLayout.State.PROGRESS);
            // The new email goes first and the current password second. updateProfile runs only
            // after accountChangeCredentials succeeds, and observeOn puts both callbacks on the
            // main thread for the view updates.
            addUntilDestroyView(
                    socialProvider.accountChangeCredentials(newEmail, currentPassword)
                            .flatMap(ignored -> reactiveDataFacade.updateProfile())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(profile -> {
                                        // Progress is reset before closing, whereas the add-email
                                        // screen closes directly.
                                        progressLayout.switchState(ProgressLayout.State.CONTENT);
                                        closeFragment();
                                    },
                                    throwable -> {
                                        // Any failure, from either the credential change or the
                                        // profile refresh, shows the same current-password
                                        // message; the throwable itself is not shown.
                                        progressLayout.switchState(ProgressLayout.State.CONTENT);
                                        Utils.showAlert(getActivity(), getString(R.string.error_please_check_your_current_password));
                                    })
            );
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.change_email);
    }

    @Override
    public boolean startInModalMode() {
        return true;
    }

    /**
     * Both providers must be injected here before the button can be used.
     */
    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }
}
