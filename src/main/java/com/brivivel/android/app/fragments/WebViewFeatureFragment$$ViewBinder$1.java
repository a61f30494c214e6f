package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards back-button clicks to the fragment. The debouncing base drops rapid repeat clicks.
 */
class WebViewFeatureFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final WebViewFeatureFragment$$ViewBinder binder;
  final WebViewFeatureFragment fragment;

  WebViewFeatureFragment$$ViewBinder$1(WebViewFeatureFragment$$ViewBinder binder, WebViewFeatureFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    this.fragment.onBackClick();
  }
}
