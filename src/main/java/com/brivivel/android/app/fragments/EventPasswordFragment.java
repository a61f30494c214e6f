/*
 * Shows a masked access-code field and lets the user check in when the typed code equals the one
 * given to newInstance. On a match it gives the hosting activity RESULT_OK with the
 * PARAM_IS_EVENTBRITE flag and finishes it. Otherwise it shows one of two alert dialogs, chosen by
 * whether the field was left empty. onViewCreated and onCheckInClick both need accessCode to be
 * bound already, and onCheckInClick is reached through the bound check-in button.
 */
package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.conf4t1583.R;

public class EventPasswordFragment extends BaseAppFragment {

    /**
     * Used both as an argument key and as the extra key of the result intent, so the receiver
     * reads the flag back with this same constant.
     */
    public static final String PARAM_IS_EVENTBRITE = "EventPasswordFragment.PARAM_IS_EVENTBRITE";
    private static final String PARAM_CODE = "EventPasswordFragment.PARAM_CODE";

    EditText accessCode;

    /**
     * The expected code and the flag are kept as fragment arguments, so they are still there if
     * the fragment is recreated.
     */
    public static EventPasswordFragment newInstance(String code, boolean isEventBrite) {
        Bundle args = new Bundle();
        args.putString(PARAM_CODE, code);
        args.putBoolean(PARAM_IS_EVENTBRITE, isEventBrite);

        EventPasswordFragment eventPasswordFragment = new EventPasswordFragment();
        eventPasswordFragment.setArguments(args);
        return eventPasswordFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_event_password;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        accessCode.setTypeface(Typeface.DEFAULT);
        accessCode.setTransformationMethod(new PasswordTransformationMethod());
        // Focus is requested before showSoftInput so that the keyboard opens for this field and
        // the user can type at once.
        accessCode.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(accessCode, 0);

    }

    public void onCheckInClick() {
        String code = getArguments().getString(PARAM_CODE);
        boolean isEventbrite = getArguments().getBoolean(PARAM_IS_EVENTBRITE);
        String enteredCode = accessCode.getText().toString();

        // The match is exact and case-sensitive. If no code was stored, nothing matches: an empty
        // entry gets the "please enter" dialog and any other entry gets the invalid-code dialog.
        if (enteredCode.equals(code)) {
            Intent intent = new Intent();
            intent.putExtra(PARAM_IS_EVENTBRITE, isEventbrite);
            // finish is what passes this result back to whoever started the host activity for a
            // result.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            if (TextUtils.isEmpty(enteredCode)) {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.please_enter_code)
                        .setMessage(R.string.please_enter_the_access_code)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            } else {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.invalid_access_Code)
                        .setMessage(R.string.password_is_invalid_message)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.enter_password);
    }
}
