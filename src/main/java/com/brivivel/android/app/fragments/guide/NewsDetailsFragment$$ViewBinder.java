/*
 * Binds the news details fragment's web view, time text and title text by id in bind. unbind
 * clears all three fields, so no view references outlive the layout.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brivivel.conf4t1583.R;

public class NewsDetailsFragment$$ViewBinder<T extends com.brivivel.android.app.fragments.guide.NewsDetailsFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the quoted field when its id is missing, and castView
    // checks that the view fits the field's type.
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.time_text_view, "field 'mTime'");
    target.timeView = finder.castView(view, R.id.time_text_view, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.title_text_view, "field 'mTitle'");
    target.titleView = finder.castView(view, R.id.title_text_view, "field 'mTitle'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.timeView = null;
    target.titleView = null;
  }
}
