/*
 * Sign-up screen that checks the email and password the user typed and, when they pass, sends a
 * registration request through socialProvider. The resulting observable goes to the inherited
 * loginOrRegister. SignupFragment$$ViewBinder fills the four view fields and routes the sign-up
 * button to validateAndSignup, which calls signupWithEmail only when every check passes. The
 * options menu can switch to a login screen opened for a result, and a successful login closes
 * this fragment. showProgress and hideProgress swap the ProgressLayout between its progress and
 * content states.
 */
package com.brivivel.android.app.fragments.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.LoginFragmentBuilder;
import com.brivivel.android.app.fragments.WebViewFragment;
import com.brivivel.android.app.fragments.base.BaseLoginFragment;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;

import rx.Observable;

public class SignupFragment extends BaseLoginFragment {

    /**
     * Lets onActivityResult tell the login screen's result apart; results with other codes go to
     * the superclass.
     */
    private static final int LOGIN_REQUEST_CODE = 27;

    ProgressLayout progressLayout;

    EditText emailEditText;

    EditText passwordEditText;

    TextView signUpInfoTextView;

    @Deprecated
    public static SignupFragment newInstance() {
        return new SignupFragmentBuilder().build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is not called, and the login item would
        // not appear.
        setHasOptionsMenu(true);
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
    protected int getLayoutResId() {
        return R.layout.fragment_sign_up;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Keeps the text view from saving and restoring its own state, so its text and the links
        // added below come from this method each time the view is created.
        signUpInfoTextView.setSaveEnabled(false);

        // Passes the terms string and an action that opens the bundled terms page in a
        // WebViewFragment inside a ModalActivity; the next call does the same for the
        // privacy-policy string and page.
        Utils.clickify(
                signUpInfoTextView,
                getString(R.string.toc),
                () -> startActivity(ModalActivity.intent(getBaseActivity(),
                        WebViewFragment.newInstance(getString(R.string.toc),
                                "file:///android_asset/terms.html",
                                true)))
        );

        Utils.clickify(
                signUpInfoTextView,
                getString(R.string.privacy_policy),
                () -> startActivity(ModalActivity.intent(getBaseActivity(),
                        WebViewFragment.newInstance(getString(R.string.privacy_policy),
                                "file:///android_asset/privacy_policy.html",
                                true)))
        );

        passwordEditText.setTypeface(Typeface.DEFAULT);
        passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
    }

    /**
     * Checks run in order and only the first failure is shown: empty email, email without '@',
     * empty password, then a password shorter than six characters. For example, email "a@b" with
     * password "abc" passes the first three checks and fails on length 3 < 6, so the password
     * field gets the too-short error and the focus. Sign-up starts only when no field was flagged.
     */
    protected void validateAndSignup() {
        String email = emailEditText.getText().toString();
        String password = passwordEditText.getText().toString();

        final EditText erroredField;
        final int errorMessageId;

        if (TextUtils.isEmpty(email)) {
            erroredField = emailEditText;
            errorMessageId = R.string.please_enter_your_email_here;
        } else if (!email.contains("@")) {
            erroredField = emailEditText;
            errorMessageId = R.string.email_is_not_valid;
        } else if (TextUtils.isEmpty(password)) {
            erroredField = passwordEditText;
            errorMessageId = R.string.password_can_not_be_empty;
        } else if (password.length() < 6) {
            erroredField = passwordEditText;
            errorMessageId = R.string.password_is_too_short;
        } else {
            erroredField = null;
            // This -1 is never read, because erroredField is null in this branch; it only gives
            // the final variable a value on every path.
            errorMessageId = -1;
        }

        if (erroredField == null) {
            signupWithEmail(email, password);
        } else {
            erroredField.setError(getString(errorMessageId));
            // Focus moves to the flagged field so the error appears where the user has to type.
            erroredField.requestFocus();
        }
    }

    private void signupWithEmail(String email, String password) {
        // This method does not call hideProgress itself.
        showProgress();

        // Any register response is mapped to true whatever it contains. explainRpcErrors gets
        // pairs of server error text and a localized message; "wrong_email_pass" and "Email not
        // found" both map to the incorrect-email-or-password string, and "Registration is closed"
        // maps to the invite-list error.
        Observable<Boolean> signUpRequest =
                socialProvider.register(email, password)
                        // Any response counts as success
                        .map(response -> true)
                        .lift(RxUtils.explainRpcErrors(
                                "wrong_email_pass", getString(R.string.incorrect_email_or_password),
                                "Email not found", getString(R.string.incorrect_email_or_password),
                                "Registration is closed", getString(R.string.error_not_in_invite_list)
                        ));

        // The email is passed with the request, so loginOrRegister has it as well as the outcome.
        loginOrRegister(signUpRequest, email);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.sign_up);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.signup, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true, so the login item counts as handled; any other item's result comes from
        // the superclass.
        boolean result = true;

        if (item.getItemId() == R.id.login_menu_item) {
            // Opens login in a ModalActivity with the same nextEventId, started for a result under
            // LOGIN_REQUEST_CODE so that onActivityResult can react when it finishes.
            startActivityForResult(
                    ModalActivity.intent(getBaseActivity(),
                            new LoginFragmentBuilder()
                                    .nextEventId(nextEventId)
                                    .build(),
                            true),
                    LOGIN_REQUEST_CODE
            );
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == LOGIN_REQUEST_CODE) {
            // Only RESULT_OK closes this fragment; a cancelled login leaves the sign-up screen
            // open. Results under this code never reach the superclass.
            if (resultCode == Activity.RESULT_OK) {
                closeFragment();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        // Passes this fragment to the component's inject method so that its injected fields get
        // their values.
        appStageComponent.inject(this);
    }
}
