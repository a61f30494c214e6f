/*
 * Shows a form for a name, email and phone, checks the input and sends it through
 * HoustonProvider.requestADemo. When the reply comes back it shows either a success panel or the
 * form again. The view fields are filled by RequestADemoFragment$$ViewBinder, and mHoustonProvider
 * by RequestADemoFragment_MembersInjector. Clicks reach onSubmitClick through
 * RequestADemoSubmitClickListener, so both bindings must be in place before a submit. The
 * request's subscription is handed to addUntilDestroy.
 */
package com.brivivel.android.app.fragments;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;

import rx.android.schedulers.AndroidSchedulers;

public class RequestADemoFragment extends BaseAppFragment implements AppStageInjectable {

    protected View mFormContainer;

    protected View mSuccessContainer;

    protected ProgressLayout mProgressLayout;

    protected View mSubmitButton;

    protected TextView mNameEditText;

    protected TextView mEmailEditText;

    protected TextView mPhoneEditText;

    /**
     * Package-private so that RequestADemoFragment_MembersInjector can assign it directly; it is
     * null until injection has run.
     */
    HoustonProvider mHoustonProvider;

    public static RequestADemoFragment newInstance() {
        RequestADemoFragment f = new RequestADemoFragment();
        return f;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_request_a_demo;
    }

    /**
     * The checks run in order and stop at the first failure: network first, then a non-blank name,
     * then a non-blank email, then an email containing '@'. A field that fails gets an error
     * message and the focus. For example, an email of "  " fails the blank check, "xy" fails the
     * '@' check, and "x@y" passes.
     */
    public void onSubmitClick() {
        if(!Utils.isNetworkAvailable(getActivity()))
        {
            Utils.showAlert(getActivity(), getString(R.string.alert), getString(R.string.no_internet_connection));
            return;
        }

        String name = mNameEditText.getText().toString();
        String email = mEmailEditText.getText().toString();
        String phone = mPhoneEditText.getText().toString();

        if (TextUtils.isEmpty(name.trim())) {
            mNameEditText.setError(getString(R.string.please_enter_your_name));
            mNameEditText.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(email.trim())) {
            mEmailEditText.setError(getString(R.string.please_enter_email));
            mEmailEditText.requestFocus();
            return;
        }
        if (!email.contains("@")) {
            mEmailEditText.setError(getString(R.string.please_enter_valid_email));
            mEmailEditText.requestFocus();
            return;
        }


        // While the request is in flight the progress state replaces the form. observeOn moves the
        // result onto the main thread, because the view changes below have to happen there.
        mProgressLayout.switchState(ProgressLayout.State.PROGRESS);
        mFormContainer.setVisibility(View.GONE);
        addUntilDestroy(mHoustonProvider.requestADemo(name, email, "", phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The response is a success flag. True switches to the success panel. False
                    // shows an alert and brings the form back, and the fields still hold what the
                    // user typed.
                    if (response) {
                        mProgressLayout.switchState(ProgressLayout.State.CONTENT);
                        mFormContainer.setVisibility(View.GONE);
                        mSuccessContainer.setVisibility(View.VISIBLE);
                    } else {
                        Utils.showAlert(getActivity(), getString(R.string.error));

                        mProgressLayout.switchState(ProgressLayout.State.CONTENT);
                        mFormContainer.setVisibility(View.VISIBLE);
                        mSuccessContainer.setVisibility(View.GONE);
                    }
                    
                    // Runs for both outcomes and hides the soft keyboard from whichever view has
                    // focus; if no view has focus there is nothing to hide.
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                })
        );
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.request_a_demo);
    }

    @Override
    public void injectMembers(AppStageComponent stageComponent) {
        stageComponent.inject(this);
    }

}
