/*
 * Looks up the web view and title view in the inflated layout of an AboutDetailsFragment and
 * stores them in its fields, failing if either id is missing; unbind clears both references.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.conf4t1583.R;

public class AboutDetailsFragment$$ViewBinder<T extends com.brivivel.android.app.fragments.guide.AboutDetailsFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleView'");
    target.titleView = finder.castView(view, R.id.title, "field 'mTitleView'");
  }

  /**
   * Nulling both fields drops the fragment's hold on the views.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.titleView = null;
  }
}
