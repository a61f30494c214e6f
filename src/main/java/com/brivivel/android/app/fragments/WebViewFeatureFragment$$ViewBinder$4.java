package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards refresh-button clicks to the fragment. The debouncing base drops rapid repeat clicks.
 */
class WebViewFeatureFragment$$ViewBinder$4 extends DebouncingOnClickListener {
  final WebViewFeatureFragment$$ViewBinder binder;
  final WebViewFeatureFragment fragment;

  WebViewFeatureFragment$$ViewBinder$4(WebViewFeatureFragment$$ViewBinder binder, WebViewFeatureFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.onRefreshClick();
  }
}
