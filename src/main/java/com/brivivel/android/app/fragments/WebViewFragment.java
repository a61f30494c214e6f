/*
 * Fragment that shows either a remote page or an inline HTML string, chosen by the is-URL flag in
 * its arguments. The factory stores title, content and flag; onViewCreated reads them, sets up the
 * web view and loads the content, or shows the error state when the content is empty. Only URL
 * content gets the loading client that drives the progress overlay and the updateNavigationButtons
 * hook. The web view follows the fragment's resume and pause, and is detached and destroyed when
 * the view goes away.
 */
package com.brivivel.android.app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;

public class WebViewFragment extends BaseAppFragment {

    /**
     * Argument keys shared with subclasses, which fill and read the same bundle.
     */
    protected static final String PARAM_TITLE = "WebViewFragment.PARAM_TITLE";
    protected static final String PARAM_URL_CONTENT = "WebViewFragment.PARAM_URL_CONTENT";
    protected static final String PARAM_IS_URL = "WebViewFragment.PARAM_IS_URL";

    WebView mWebView;
    ProgressLayout mProgressLayout;

    public static WebViewFragment newInstance(String title, String urlContent, boolean isUrl) {
        Bundle args = new Bundle();

        args.putString(PARAM_TITLE, title);
        args.putString(PARAM_URL_CONTENT, urlContent);
        args.putBoolean(PARAM_IS_URL, isUrl);

        WebViewFragment webViewFragment = new WebViewFragment();
        webViewFragment.setArguments(args);
        return webViewFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.web_view;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        boolean isUrl = args.getBoolean(PARAM_IS_URL);

        String urlContent = args.getString(PARAM_URL_CONTENT);
        // Null or empty content shows the error state and skips all web view setup.
        if (TextUtils.isEmpty(urlContent)) {
            mProgressLayout.switchState(ProgressLayout.State.ERROR);
        } else {
            if (isUrl) {
                if (!urlContent.startsWith("http") && !urlContent.startsWith("file")) {
                    urlContent = "http://" + urlContent;
                }
            }

            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setBuiltInZoomControls(false);
            mWebView.getSettings().setDisplayZoomControls(false);

            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);


            if (isUrl) {
                // Downloads go to an outside app through a view intent; if no app can open it, the
                // failure is ignored.
                mWebView.setDownloadListener(new DownloadListener() {
                    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                                String mimeType, long contentLength) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        Uri parsedUrl = Uri.parse(url);
                        i.setData(parsedUrl);
                        try {
                            startActivity(i);
                        } catch (Exception ignore) {
                        }
                    }
                });

                mWebView.setWebViewClient(new WebViewFragment$2(this));

                mWebView.loadUrl(urlContent);
            } else {
                mWebView.getSettings().setDefaultTextEncodingName("utf-8");

                mProgressLayout.switchState(ProgressLayout.State.CONTENT);
                // With no base or history URL, the string is rendered as UTF-8 HTML.
                mWebView.loadDataWithBaseURL(null, urlContent, "text/html", "utf-8", null);
            }
        }
    }

    // Called after a page has finished loading; subclasses refresh their controls here.
    protected void updateNavigationButtons(String url) {
    }

    @Override
    public void onResume() {
        super.onResume();

        // Keeps the web view's own pause and resume in step with the fragment.
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        mWebView.onPause();
    }

    @Override
    public void onDestroyView() {
        // The null check skips teardown when no web view is bound; otherwise the web view is taken
        // out of its parent before it is destroyed.
        if (mWebView != null) {
            // destroy webview
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public String getTitle(Context context) {
        // The title comes straight from the arguments and is null when none was given.
        return getArguments().getString(PARAM_TITLE);
    }
}
