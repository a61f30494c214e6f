package com.brivivel.android.app.fragments.note;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks on the new-note view to onNewNoteClick. DebouncingOnClickListener drops rapid
 * repeat taps.
 */
class NotesFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final NotesFragment$$ViewBinder binder;
  final NotesFragment fragment;

  NotesFragment$$ViewBinder$1(NotesFragment$$ViewBinder binder, NotesFragment fragment) {
    super();
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onNewNoteClick();
  }
}
