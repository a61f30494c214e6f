/*
 * Sends an email and password through socialProvider.profileConnect and closes the screen once the
 * profile has been refreshed. The view fields are bound from the add-email layout, and the two
 * providers arrive through injectMembers before the button is used. onViewCreated masks the
 * password box. A click on the add button runs onAddEmailClick, which validates the input, shows
 * the progress state, chains profileConnect into reactiveDataFacade.updateProfile, and then either
 * closes the fragment or restores the form and reports the error.
 */
package com.brivivel.android.app.fragments.profile;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ActiveDrawableEditText;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;

import javax.inject.Inject;

import butterknife.Bind;
import butterknife.OnClick;
import rx.android.schedulers.AndroidSchedulers;

public class AddEmailFragment extends BaseAppFragment
        implements AppStageInjectable {

    @Inject
    SocialProvider socialProvider;
    @Inject
    ReactiveDataFacade reactiveDataFacade;

    @Bind(R.id.email_edit_text)
    ActiveDrawableEditText emailEditText;
    @Bind(R.id.password_edit_text)
    ActiveDrawableEditText passwordEditText;
    @Bind(R.id.progress_layout)
    ProgressLayout progressLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_add_email;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resetting the typeface keeps the password box in the default font, and the
        // transformation shows each typed character as a dot.
        passwordEditText.setTypeface(Typeface.DEFAULT);
        passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
    }

    @OnClick(R.id.add_email_button)
    protected void onAddEmailClick() {
        // The checks run in order and stop at the first failure, so at most one field gets an
        // error and focus. For example, an empty email together with a short password flags only
        // the email.
        String email = emailEditText.getText().toString();
        String password = passwordEditText.getText().toString();

        if (TextUtils.isEmpty(email)) {
            emailEditText.setError(getString(R.string.please_enter_your_email_here));
            emailEditText.requestFocus();
        } else if (!email.contains("@")) {
            emailEditText.setError(getString(R.string.email_is_not_valid));
            emailEditText.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            passwordEditText.setError(getString(R.string.password_can_not_be_empty));
            passwordEditText.requestFocus();
        } else if (password.length()<6){
            passwordEditText.setError(getString(R.string.password_is_too_short));
            passwordEditText.requestFocus();
        } else {
            // On success the progress state is never switched back because the fragment closes;
            // only the error path returns to CONTENT.
            progressLayout.switchState(ProgressLayout.State.PROGRESS);
            // The result of profileConnect is discarded, and updateProfile runs only after it
            // succeeds. observeOn moves both callbacks to the main thread, which the view changes
            // and closeFragment require, and a failure in either call reaches the error handler.
            addUntilDestroyView(
                    socialProvider.profileConnect(email,password)
                            .flatMap(ignored -> reactiveDataFacade.updateProfile())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(profile -> closeFragment(),
                                    throwable -> {
                                        progressLayout.switchState(ProgressLayout.State.CONTENT);
                                        // userError receives the throwable together with a
                                        // fallback message and the tag string "add email error".
                                        Utils.userError(
                                                getActivity(),
                                                throwable,
                                                getString(R.string.could_not_proceed_at_the_moment_error),
                                                "add email error"
                                        );
                                    })
            );
        }

    }


    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.add_email);
    }

    @Override
    public boolean startInModalMode() {
        return true;
    }

    /**
     * Fills socialProvider and reactiveDataFacade from the component; both must be set before
     * onAddEmailClick runs.
     */
    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }
}
