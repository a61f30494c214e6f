/*
 * Binds BaseMainActivity's no-internet view by id on bind, failing if the view is absent, and
 * clears the field on unbind so the activity no longer holds the view.
 */
package com.brivivel.android.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conf4t1583.R;

public class BaseMainActivity$$ViewBinder<T extends BaseMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_internet_connection, "field 'mNoInternetConnectionView'");
    target.mNoInternetConnectionView = view;
  }

  @Override public void unbind(final T target) {
    target.mNoInternetConnectionView = null;
  }
}
