package com.brivivel.android.app.fragments.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the change-password button. DebouncingOnClickListener drops rapid repeat taps,
 * so one tap sends one request.
 */
class ChangePasswordFragment$$ViewBinder$1 extends DebouncingOnClickListener {
    final ChangePasswordFragment$$ViewBinder binder;
    final ChangePasswordFragment target;

    ChangePasswordFragment$$ViewBinder$1(ChangePasswordFragment$$ViewBinder binder, ChangePasswordFragment fragment) {
        this.binder = binder;
        target = fragment;
    }

    @Override
    public void doClick(View view) {
        target.onChangePasswordClicked();
    }
}
