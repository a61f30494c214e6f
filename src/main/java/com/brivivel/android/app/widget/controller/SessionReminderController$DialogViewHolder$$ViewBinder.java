/*
 * Fills the reminder dialog holder's buttons list from four views in the source, each of which
 * must be present. unbind clears the list so the holder no longer holds on to the views.
 */
package com.brivivel.android.app.widget.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

/**
 * Fills the reminder dialog's button list; the order of the ids gives each button its index.
 */
public class SessionReminderController$DialogViewHolder$$ViewBinder<T extends SessionReminderController.DialogViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails, naming the field in its message, when one of these ids is missing
    // from the layout.
    target.buttons = ButterKnife.Finder.listOf(
        (View) finder.findRequiredView(source, R.id.reminder_10, "field 'buttons'"),
        (View) finder.findRequiredView(source, R.id.reminder_30, "field 'buttons'"),
        (View) finder.findRequiredView(source, R.id.reminder_60, "field 'buttons'"),
        (View) finder.findRequiredView(source, R.id.reminder_no, "field 'buttons'"));
  }

  @Override public void unbind(T target) {
    target.buttons = null;
  }
}
