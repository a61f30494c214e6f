package com.brivivel.android.app.model.features.guide;

import com.brivivel.android.app.model.features.base.Feature;

/**
 * A feature that shows one web page.
 */
public class WebViewFeature extends Feature {

    public WebPage webview;

    public static class WebPage {
        public String url;
    }
}
