/*
 * Email and password login screen built on BaseLoginFragment: its views come from
 * LoginFragment$$ViewBinder, initialEmail from LoginFragmentBuilder, and a child
 * SocialButtonsFragment supplies network buttons. The sign-up button calls attemptLogin, which
 * checks the fields and then runs loginWithEmail, while social buttons go to loginWithNetwork.
 * Both paths end in base-class login code.
 */
package com.brivivel.android.app.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseLoginFragment;
import com.brivivel.android.app.fragments.profile.ResetPasswordStep1Fragment;
import com.brivivel.android.app.model.profile.LoginResponse;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;

import rx.Observable;
import rx.functions.Func1;

public class LoginFragment extends BaseLoginFragment
        implements SocialButtonsFragment.SocialButtonsListener {

    ProgressLayout progressLayout;
    EditText emailEditText;
    EditText passwordEditText;
    TextView forgotPasswordTextView;

    /**
     * Prefills the email field in onViewCreated; null leaves it empty.
     */
    public String initialEmail;

    /**
     * The email is stored in the arguments Bundle, not in the field; it reaches initialEmail only
     * when LoginFragmentBuilder.injectArguments runs.
     */
    public static LoginFragment newInstance(String initialEmail) {
        return new LoginFragmentBuilder()
                .initialEmail(initialEmail)
                .build();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The child fragment is added only on first creation; after recreation the child fragment
        // manager restores it, and adding again would put a second copy in the container.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.social_buttons_container, new SocialButtonsFragment())
                    .commit();
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emailEditText.setText(initialEmail);

        Utils.clickify(forgotPasswordTextView,
                getString(R.string.forgot_password_question),
                new Utils.ClickSpan.OnClickListener() {
                    @Override
                    public void onClick() {
                        getBaseActivity().switchContent(ResetPasswordStep1Fragment.newInstance());
                    }
                });

        // Setting the default typeface keeps the password text in the same font as the email
        // field; the transformation method then masks each character.
        passwordEditText.setTypeface(Typeface.DEFAULT);
        passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
    }

    protected void attemptLogin() {
        String email = emailEditText.getText().toString();
        String pass = passwordEditText.getText().toString();

        // Fields are checked in order and only the first empty one gets an error and focus; e.g.
        // with both empty only the email field is marked. Whitespace counts as content, since
        // TextUtils.isEmpty checks only null and zero length.
        if (TextUtils.isEmpty(email)) {
            emailEditText.setError(getString(R.string.please_enter_your_email_here));
            emailEditText.requestFocus();

        } else if (TextUtils.isEmpty(pass)) {
            passwordEditText.setError(getString(R.string.please_enter_your_password_here));
            passwordEditText.requestFocus();

        } else {
            loginWithEmail(email, pass);
        }
    }

    private void loginWithEmail(String email, String pass) {
        // Progress is shown before the request; hideProgress switches the layout back to content.
        showProgress();

        // The LoginResponse itself is not read here; it is mapped to a Boolean for
        // loginOrRegister, and explainRpcErrors is given two pairs that both map to the incorrect
        // email or password string.
        Observable<Boolean> loginObservable = socialProvider
                .login(email, pass)
                .map(new Func1<LoginResponse, Boolean>() {
                    @Override
                    public Boolean call(LoginResponse loginResponse) {
                        return false;
                    }
                })
                .lift(RxUtils.explainRpcErrors("wrong_email_pass",
                        getString(R.string.incorrect_email_or_password),
                        "Email not found",
                        getString(R.string.incorrect_email_or_password)));

        loginOrRegister(loginObservable, email);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.log_in);
    }

    @Override
    protected void showProgress() {
        progressLayout.switchState(ProgressLayout.State.PROGRESS);
    }

    @Override
    protected void hideProgress() {
        progressLayout.switchState(ProgressLayout.State.CONTENT);
    }

    @Override
    public void onSocialButtonClicked(int snRes) {
        loginWithNetwork(snRes);
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }
}
