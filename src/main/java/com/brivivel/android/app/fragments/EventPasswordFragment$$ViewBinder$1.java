package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EventPasswordFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final EventPasswordFragment$$ViewBinder binder;
  final EventPasswordFragment fragment;

  EventPasswordFragment$$ViewBinder$1(EventPasswordFragment$$ViewBinder binder, EventPasswordFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onCheckInClick();
  }
}
