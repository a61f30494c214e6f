/*
 * Root fragment that gives default answers to the host's screen queries (title, notification menu,
 * toolbar placement, modal start, back-press interception), each returning null or false unless a
 * subclass overrides it. It also injects FragmentArgs fields in onCreate.
 */
package com.brivivel.android.app.fragments.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.brivivel.android.app.activities.base.BaseActivity;
import com.hannesdorfmann.fragmentargs.FragmentArgs;

public abstract class BaseFragment extends Fragment {

    protected BaseActivity getBaseActivity() {
        // Throws ClassCastException if the host activity is not a BaseActivity, and returns null
        // while detached.
        return (BaseActivity)getActivity();
    }

    /**
     * Return title for a fragment.
     * @param context context from which to inflate resources
     * @return title
     */
    public String getTitle(Context context) {
        return null;
    }

    public boolean isNotificationMenuVisible() {
        return false;
    }

    public boolean isBelowToolbar() {
        return false;
    }

    public boolean hideSystemToolbar() {
        return false;
    }

    public void closeFragment() {
        // Closing is delegated to the activity's back-press handling.
        getBaseActivity().onBackPressed();
    }

    public boolean isBackPressIntercepted() { return false; }

    public boolean startInModalMode() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so argument-annotated fields are filled before subclass
        // onCreate code uses them.
        FragmentArgs.inject(this);
    }

}
