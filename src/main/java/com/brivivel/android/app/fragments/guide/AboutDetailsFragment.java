/*
 * Shows one about section: newInstance packs a feature title, section title and HTML content into
 * the arguments, and onViewCreated reads them back, shows or hides the title and renders the
 * content inside the base.html asset in a web view. Link taps go to AboutDetailsFragment$1, which
 * sends them to the browser. getTitle returns the feature title, not the section title.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

public class AboutDetailsFragment extends BaseAppFragment {

    private static final String PARAM_FEATURE_TITLE = "AboutDetailsFragment.PARAM_FEATURE_TITLE";
    private static final String PARAM_TITLE = "AboutDetailsFragment.PARAM_TITLE";
    private static final String PARAM_CONTENT = "AboutDetailsFragment.PARAM_CONTENT";

    /**
     * Base URL for the page, so relative links resolve under it; the web view client strips this
     * prefix again before opening the browser.
     */
    private static final String APP_SCHEME = "brivivel://app/";

    WebView webView;

    TextView titleView;

    public static AboutDetailsFragment newInstance(String featureTitle, String sectionTitle, String sectionContent) {
        Bundle args = new Bundle();
        args.putString(PARAM_FEATURE_TITLE, featureTitle);
        args.putString(PARAM_TITLE, sectionTitle);
        args.putString(PARAM_CONTENT, sectionContent);

        AboutDetailsFragment fragment = new AboutDetailsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_about_details;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // The arguments are only set by newInstance, so a fragment built another way has none and
        // fails here.
        String content = getArguments().getString(PARAM_CONTENT);
        String title = getArguments().getString(PARAM_TITLE);
        Utils.setValueOrHide(title, titleView);
        final WebSettings mSettings = webView.getSettings();
        mSettings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new AboutDetailsFragment$1());
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        String baseHtml = Utils.loadAssetTextAsString(getBaseActivity(), "base.html");
        // The empty check also covers null content, which String.replace would reject;
        // "###CONTENT###" marks where the section body goes in the template.
        String html = baseHtml.replace("###CONTENT###", TextUtils.isEmpty(content) ? "" : content);

        webView.loadDataWithBaseURL(APP_SCHEME, html, "text/html", "utf-8", null);
    }

    @Override
    public String getTitle(Context context) {
        return getArguments().getString(PARAM_FEATURE_TITLE);
    }
}
