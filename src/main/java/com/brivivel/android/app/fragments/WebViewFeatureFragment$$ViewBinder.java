package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brivivel.conf4t1583.R;

public class WebViewFeatureFragment$$ViewBinder<T extends WebViewFeatureFragment> extends WebViewFragment$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // The superclass binds mWebView and mProgressLayout first. onViewCreated depends on both.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'mNavigationBarContainer'");
    target.navigationBarContainer = view;
    view = finder.findRequiredView(source, R.id.go_back, "field 'mGoBack' and method 'onBackClick'");
    target.goBackButton = finder.castView(view, R.id.go_back, "field 'mGoBack'");
    view.setOnClickListener(new WebViewFeatureFragment$$ViewBinder$1(this, target));
    view = finder.findRequiredView(source, R.id.go_forward, "field 'mGoForward' and method 'onForwardClick'");
    target.goForwardButton = finder.castView(view, R.id.go_forward, "field 'mGoForward'");
    view.setOnClickListener(new WebViewFeatureFragment$$ViewBinder$2(this, target));
    // Share and refresh get click listeners only and are not kept as fields.
    view = finder.findRequiredView(source, R.id.share, "method 'onShareClick'");
    view.setOnClickListener(new WebViewFeatureFragment$$ViewBinder$3(this, target));
    view = finder.findRequiredView(source, R.id.refresh, "method 'onRefreshClick'");
    view.setOnClickListener(new WebViewFeatureFragment$$ViewBinder$4(this, target));
  }

  /**
   * Clears the view references so the fragment holds no views after its view is gone.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.navigationBarContainer = null;
    target.goBackButton = null;
    target.goForwardButton = null;
  }
}
