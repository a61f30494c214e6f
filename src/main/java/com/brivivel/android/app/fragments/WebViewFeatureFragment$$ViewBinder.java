/*
 * Binds the feature fragment's layout views to its fields and click handlers, after the base
 * binder has bound the web view and progress layout, and clears those fields again on unbind. Each
 * required lookup fails when its id is missing, so the layout must hold the navigation bar and the
 * back, forward, share and refresh views.
 */
package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conf4t1583.R;

public class WebViewFeatureFragment$$ViewBinder<T extends WebViewFeatureFragment> extends WebViewFragment$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // Runs first so the inherited web view exists before any of the click handlers below can reach
    // it.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'mNavigationBarContainer'");
    target.navigationBarContainer = view;
    view = finder.findRequiredView(source, R.id.go_back, "field 'mGoBack' and method 'onBackClick'");
    target.goBackButton = finder.castView(view, R.id.go_back, "field 'mGoBack'");
    // The debouncing listener is meant to make a burst of quick repeated taps call the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.go_forward, "field 'mGoForward' and method 'onForwardClick'");
    target.goForwardButton = finder.castView(view, R.id.go_forward, "field 'mGoForward'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onForwardClick();
      }
    });
    // Share and refresh keep no field reference, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.share, "method 'onShareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.refresh, "method 'onRefreshClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRefreshClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.navigationBarContainer = null;
    target.goBackButton = null;
    target.goForwardButton = null;
  }
}
