package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes clicks on the submit button to onSubmit. Debouncing keeps a quick double tap from saving
 * twice.
 */
class RatingFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final RatingFragment$$ViewBinder binder;
  final RatingFragment fragment;

   RatingFragment$$ViewBinder$1(RatingFragment$$ViewBinder binder, RatingFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onSubmit();
  }
}
