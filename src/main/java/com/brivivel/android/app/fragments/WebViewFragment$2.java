/*
 * Page-loading client that keeps the fragment's progress overlay and navigation buttons in step
 * with the web view.
 */
package com.brivivel.android.app.fragments;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivivel.android.app.widget.ProgressLayout;

class WebViewFragment$2 extends WebViewClient {
  final WebViewFragment fragment;

  WebViewFragment$2(WebViewFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Returning false lets the web view load every link itself rather than handing it to another
    // app.
    return false;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    // Shows the progress state while a page loads; onPageFinished switches back to content and
    // refreshes the buttons.
    fragment.mProgressLayout.switchState(ProgressLayout.State.PROGRESS);
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    fragment.mProgressLayout.switchState(ProgressLayout.State.CONTENT);
    fragment.updateNavigationButtons(url);
  }
}
