/*
 * Wires ModalActivity's toolbar and content frame fields to views from its layout, casting each to
 * the field type; unbind sets both back to null.
 */
package com.brivivel.android.app.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class ModalActivity$$ViewBinder<T extends ModalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are looked up as required, so the layout must contain R.id.toolbar and
    // R.id.content_frame.
    view = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content_frame, "field 'mContentFrame'"), R.id.content_frame, "field 'mContentFrame'");
    target.contentFrame = (FrameLayout) view;
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.contentFrame = null;
  }
}
