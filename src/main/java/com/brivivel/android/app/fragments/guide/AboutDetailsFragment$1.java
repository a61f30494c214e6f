package com.brivivel.android.app.fragments.guide;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivivel.android.app.utils.IntentUtils;

class AboutDetailsFragment$1 extends WebViewClient {
    /**
     * Must match the base URL passed to loadDataWithBaseURL, or relative links keep the prefix.
     */
    private static final String APP_SCHEME = "brivivel://app/";

    AboutDetailsFragment$1() {
    }

    // Links in the page open in the browser; the app base URL is stripped from relative ones.
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(APP_SCHEME)) {
            url = url.replace(APP_SCHEME, "");
        }
        IntentUtils.openBrowser(view.getContext(), url);
        // Returning true stops the WebView from loading the URL itself.
        return true;
    }
}
