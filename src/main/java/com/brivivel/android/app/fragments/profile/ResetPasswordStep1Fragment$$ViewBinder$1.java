package com.brivivel.android.app.fragments.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the request-reset-code button. The debouncing base class drops rapid repeat
 * taps, so one tap sends one request.
 */
class ResetPasswordStep1Fragment$$ViewBinder$1 extends DebouncingOnClickListener {
    final ResetPasswordStep1Fragment$$ViewBinder binder;
    final ResetPasswordStep1Fragment target;

    ResetPasswordStep1Fragment$$ViewBinder$1(ResetPasswordStep1Fragment$$ViewBinder binder, ResetPasswordStep1Fragment fragment) {
        this.binder = binder;
        target = fragment;
    }

    @Override
    public void doClick(View view) {
        target.onRequestResetCodeClick();
    }
}
