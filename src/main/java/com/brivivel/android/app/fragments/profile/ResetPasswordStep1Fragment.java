/*
 * First step of a password reset. The typed email is sent to SocialProvider's forgot-password
 * call, with a progress state shown meanwhile. On success the screen opens
 * ResetPasswordStep2Fragment with the same email and then closes itself. On failure it restores
 * the form and shows an alert.
 */
package com.brivivel.android.app.fragments.profile;

import android.content.Context;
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

/**
 * Fragment to reset password
 */
public class ResetPasswordStep1Fragment extends BaseAppFragment implements AppStageInjectable {
    public static ResetPasswordStep1Fragment newInstance() {
        return new ResetPasswordStep1Fragment();
    }

    /**
     * Set by ResetPasswordStep1Fragment_MembersInjector.
     */
    SocialProvider socialProvider;

    ProgressLayout progressLayout;

    EditText emailEditText;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_reset_step_1_password;
    }


    /**
     * The email is not checked here, so an empty string is sent as is.
     */
    public void onRequestResetCodeClick() {
        progressLayout.switchState(ProgressLayout.State.PROGRESS);
        // The email is held in a final local so the success callback can hand it to the next step.
        final String email = emailEditText.getText().toString();
        addUntilDestroyView(socialProvider.profileForgotPassword(email)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String response) {
                        progressLayout.switchState(ProgressLayout.State.CONTENT);
                        // The next step is shown first, and only then is this fragment closed.
                        getBaseActivity().switchContent(ResetPasswordStep2Fragment.newInstance(email));

                        closeFragment();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Every failure shows the same check-your-email message.
                        progressLayout.switchState(ProgressLayout.State.CONTENT);
                        Utils.showAlert(getActivity(),
                                getString(R.string.error_please_check_your_email));
                    }
                })
        );
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.forgot_password);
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
