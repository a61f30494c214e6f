/*
 * Binds the drawer activity's toolbar, the padding view under it and its DrawerLayout from the
 * inflated layout, after the parent binder has bound its own views. unbind clears those three
 * fields again.
 */
package com.brivivel.android.app.activities.base;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.android.app.activities.BaseMainActivity$$ViewBinder;
import com.brivivel.conf4t1583.R;

public class BaseNavigationDrawerActivity$$ViewBinder<T extends BaseNavigationDrawerActivity> extends BaseMainActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView throws, naming the quoted field, if the id is not in the layout; castView
    // converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.activity_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.activity_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_padding_view, "field 'mToolbarPaddingView'");
    target.toolbarPaddingView = view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    // The superclass unbinds first, then these three references are dropped so the activity no
    // longer holds the views.
    target.toolbar = null;
    target.toolbarPaddingView = null;
    target.drawerLayout = null;
  }
}
