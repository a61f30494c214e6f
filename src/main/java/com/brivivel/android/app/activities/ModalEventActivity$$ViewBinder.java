/*
 * Binds ModalEventActivity's toolbar padding view and its Toolbar, casting the latter to that
 * type; both ids must exist in the layout, and unbind nulls the two fields.
 */
package com.brivivel.android.app.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class ModalEventActivity$$ViewBinder<T extends ModalEventActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // No cast is needed here because the field's type is View.
    view = (View) finder.findRequiredView(source, R.id.toolbar_padding_view, "field 'mToolbarPaddingView'");
    target.toolbarPaddingView = view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.activity_toolbar, "field 'mActivityToolbar'"), R.id.activity_toolbar, "field 'mActivityToolbar'");
    target.activityToolbar = (Toolbar) view;
  }

  @Override public void unbind(T target) {
    target.toolbarPaddingView = null;
    target.activityToolbar = null;
  }
}
