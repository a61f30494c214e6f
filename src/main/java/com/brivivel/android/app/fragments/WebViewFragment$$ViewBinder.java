/*
 * Binds the base fragment's web view and progress layout by id, and nulls both on unbind so the
 * fragment keeps no view references once its view is gone. Subclass binders call into this first.
 */
package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.conf4t1583.R;

public class WebViewFragment$$ViewBinder<T extends WebViewFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.mProgressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
  }

  @Override public void unbind(T target) {

    target.mWebView = null;
    target.mProgressLayout = null;
  }
}
