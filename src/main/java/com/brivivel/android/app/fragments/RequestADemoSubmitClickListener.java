/*
 * Relays a debounced click on mSubmitButton to fragment.onSubmitClick(), which validates the form
 * and sends it; RequestADemoFragment$$ViewBinder creates this listener when it binds the button.
 */
package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RequestADemoSubmitClickListener extends DebouncingOnClickListener {
  private final RequestADemoFragment$$ViewBinder binder;
  private final RequestADemoFragment fragment;

  RequestADemoSubmitClickListener(RequestADemoFragment$$ViewBinder binder,
      RequestADemoFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onSubmitClick();
  }
}
