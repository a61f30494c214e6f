package com.brivivel.android.app.fragments.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the reset-password button. The debouncing base class drops rapid repeat taps,
 * so one tap sends one request.
 */
class ResetPasswordStep2Fragment$$ViewBinder$1 extends DebouncingOnClickListener {
    final ResetPasswordStep2Fragment$$ViewBinder binder;
    final ResetPasswordStep2Fragment target;

    ResetPasswordStep2Fragment$$ViewBinder$1(ResetPasswordStep2Fragment$$ViewBinder binder, ResetPasswordStep2Fragment fragment) {
        this.binder = binder;
        target = fragment;
    }

    @Override
    public void doClick(View view) {
        target.onRequestResetCodeClick();
    }
}
